/*
 * Lets the user rotate a picture whose path arrives in the launching intent, then save the result.
 * onCreate inflates the layout and wires the four buttons to onClickEvent. initData then reads the
 * path, derives a sibling "-rotate" output path and starts the first background task. Rotate and
 * confirm clicks each start another task, kept in the shared task field and cancelled in
 * onDestroy; the bitmap, rotation and path fields are shared state. Cancel and Back both finish
 * with RESULT_CANCELED.
 */
package com.allerex.hahapicture.main.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.util.ImageUtils;

public class HaHaEditImageActivity extends BaseActivity {

    private static final String TAG = HaHaEditImageActivity.class
            .getSimpleName();

    private static final String KEY_PICTURE_PATH = "picture_path_key";

    TextView confirmButton, cancelButton;

    TextView rotateLeftButton, rotateRightButton;

    ImageView imageView;

    /**
     * Net quarter turns: decremented for left, incremented for right, and it may go negative.
     */
    private int rotation = 0;

    /**
     * Only the most recently started task is kept here, so onDestroy can cancel it.
     */
    AsyncTask task = null;

    /**
     * Both start as empty strings; initData replaces them before any task is started.
     */
    String picturePath = "", rotatedPath = "";

    Bitmap bitmap = null;

    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.haha_edit_image);

        initViews();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        imageView = (ImageView) findViewById(R.id.image);
        
        rotateLeftButton = (TextView) findViewById(R.id.rotate_left_btn);
        rotateRightButton = (TextView) findViewById(R.id.rotate_right_btn);

        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        rotateLeftButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);
    }

    /**
     * 重新加载图像并填充到视图
     */
    void showBitmap(Bitmap bitmap) {
        // The identity check keeps a caller that passes the bitmap already shown from recycling
        // the very bitmap it is about to display.
        if (this.bitmap != null && this.bitmap != bitmap) {
            recycleBitmap(this.bitmap);
        }
        this.bitmap = bitmap;

        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 旋转bitmap
     */
    static Bitmap rotateBitmap(Bitmap bitmap, int rotateCode) {
        Bitmap returnBitmap = null;

        // Returns null for a null input or when ImageUtils throws, so callers must handle a null
        // result.
        if (bitmap != null)
            try {
                returnBitmap = ImageUtils.rotateBitmapByCode(bitmap,
                        rotateCode);
            } catch (Exception e) {
                e.printStackTrace();
            }

        return returnBitmap;
    }

    /**
     * 是否旋转了
     */
    final boolean isRotated() {
        // Java keeps the sign of %, so -4 gives 0 (not rotated) while -1 or 3 give non-zero
        // (rotated); four turns in one direction count as no rotation.
        return rotation % 4 != 0;
    }

    /**
     * 初始化
     */
    private void initData() {
        Intent intent = getIntent();

        if (intent != null) {
            picturePath = intent.getStringExtra(KEY_PICTURE_PATH);
        }

        // A missing extra yields null; normalising to "" keeps the string calls below from
        // throwing.
        if (picturePath == null) {
            picturePath = "";
        }

        rotatedPath = picturePath;

        // 默认旋转后输出的文件名
        if (rotatedPath.endsWith(".jpg")) {
            rotatedPath = rotatedPath.substring(0, rotatedPath.length() - 4)
                    + "-rotate.jpg";
        } else if (rotatedPath.endsWith(".png")) {
            rotatedPath = rotatedPath.substring(0, rotatedPath.length() - 4)
                    + "-rotate.png";
        } else {
            int dot = rotatedPath.lastIndexOf('.');
            // A dot counts as an extension only if it comes after the last slash, so "/x.dir/a"
            // becomes "/x.dir/a-rotate"; an empty path has both indexes at -1 and becomes
            // "-rotate".
            if (dot > rotatedPath.lastIndexOf('/')) {
                rotatedPath = rotatedPath.substring(0, dot) + "-rotate"
                        + rotatedPath.substring(dot);
            } else {
                rotatedPath = rotatedPath + "-rotate";
            }
        }

        startLoadTask();
    }

    /**
     * 记录旋转方向
     */
    void rotate(int rotateCode) {
        // Codes match onClickEvent: 1 is the left button and 2 the right; any other code leaves
        // rotation unchanged.
        switch (rotateCode) {
        case 1: // 向左
            rotation--;
            break;
        case 2: // 向右
            rotation++;
            break;
        default:
            break;
        }
    }

    /**
     * 显示等待界面
     */
    void showProgress(boolean isCanceled) {
        // The dialog is built once and reused; only its cancelable flag changes per call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.str_operating));
            progressDialog
                    .setOnCancelListener(new EditImageCancelListener(this));
        }

        progressDialog.setCancelable(isCanceled);
        progressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            // Uses cancel() rather than dismiss(), so the EditImageCancelListener set in
            // showProgress also fires here.
            progressDialog.cancel();
        }
    }

    /**
     * 开始加载图像
     */
    private void startLoadTask() {
        try {
            task = new EditImageScaleTask(this);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始旋转图像
     */
    private void startRotateTask(Integer rotateCode) {
        try {
            task = new EditImageLoadTask(this).execute(rotateCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始保存图像
     */
    private void startSaveTask() {
        try {
            task = new EditImageSaveTask(this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存到新的文件
     */
    final boolean saveToNewFile() {

        boolean result = false;

        // inJustDecodeBounds reads only the header, filling outMimeType without allocating pixels;
        // an unreadable file leaves outMimeType null, and JPEG is used.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);

        // 图像格式
        CompressFormat format = CompressFormat.JPEG;

        if (options != null && options.outMimeType != null
                && options.outMimeType.contains("png")) {
            format = CompressFormat.PNG;
        }

        // Writes the in-memory bitmap to rotatedPath, leaving the source file untouched.
        result = ImageUtils.saveBitmapToFile(bitmap, rotatedPath, format);
        return result;
    }

    /**
     * 保存到原文件
     */
    private boolean saveToOriginal() {

        boolean result = false;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);

        // 图像格式
        CompressFormat format = CompressFormat.JPEG;

        if (options != null && options.outMimeType != null
                && options.outMimeType.contains("png")) {
            format = CompressFormat.PNG;
        }

        // Unlike saveToNewFile, this overwrites the source file at picturePath.
        result = ImageUtils.saveBitmapMaxQuality(bitmap, picturePath, format);
        return result;
    }

    /**
     * 回收bitmap
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                ImageUtils.recycleBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
        case R.id.confirm_btn:

            startSaveTask();
            break;

        case R.id.cancel_btn:

            this.setResult(RESULT_CANCELED);
            finish();
            break;

        case R.id.rotate_left_btn:

            // 1 and 2 are the codes rotate() interprets as left and right.
            startRotateTask(1);
            break;

        case R.id.rotate_right_btn:

            startRotateTask(2);
            break;

        default:
            break;
        }
    }

    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        if (task != null) {
            // Passing false lets a running doInBackground finish, but AsyncTask then skips
            // onPostExecute for the cancelled task.
            task.cancel(false);
            task = null;
        }

        dismissProgress();

        // Clearing the view first keeps it from drawing a bitmap that is recycled on the next
        // line.
        imageView.setImageBitmap(null);
        recycleBitmap(bitmap);

        System.gc();

        super.onDestroy();
    }

    /**
     * 捕获按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(RESULT_CANCELED);
            finish();
        }

        // The event still goes to super after finish().
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
