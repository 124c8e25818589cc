/*
 * Screen for writing a short note with one picture and publishing it to a web service. onCreate
 * wires the views, restores a saved draft text and image path, and handles images or text shared
 * in from other apps. Pictures come from the camera, the gallery or a share, and non-GIF images go
 * through HaHaEditImageActivity before being previewed. Every picture result returns through
 * onActivityResult, which routes on the request code. The publish button checks length, picture
 * and login before starting NotePublishTask, which uploads via submitNote. showResultDialog then
 * maps the upload result to a success or failure dialog.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.oauth.LoginManager;
import com.allerex.hahapicture.oauth.UserApi;
import com.allerex.hahapicture.oauth.WeiboShareManager;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.ImageUtils;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class HaHaPublishNoteActivity extends BaseActivity {

    /**
     * Log tag for the messages in submitNote and the OutOfMemoryError handlers; several other log
     * calls use a fixed string instead.
     */
    private static final String TAG = HaHaPublishNoteActivity.class
            .getSimpleName();

    private TextView titleText;
    TextView actionButton;
    private ImageView cameraButton;
    ImageView shareToggle;
    private ImageView pictureView;
    private ImageView qqBindIcon;
    ImageView sinaBindIcon;
    private InputMethodManager inputMethodManager;

    /**
     * Largest width and height in pixels used to decode the preview bitmap; set in onCreate from
     * the screen width.
     */
    private int maxImageSize;
    String noteId;
    EditText contentEdit;
    /**
     * Path of the picture currently attached, or an empty string after clearNote or a delete from
     * the context menu; submitNote and NotePublishTask receive it as the file to upload.
     */
    String imagePath;
    /**
     * Cache file that submitNote writes the compressed JPEG into before uploading it; set once in
     * initViews.
     */
    private String tempFilePath;
    PictureStore pictureStore;
    MediaItem accountInfo;

    /**
     * Same value as the failure result that submitNote returns by default.
     */
    private final int defaultResult = 2;
    String userId;
    String sessionId;
    UserApi statsTracker;
    private HashMap extraParams;
    /**
     * Form fields for the upload; submitNote clears and refills this one map on each call instead
     * of allocating a new one.
     */
    private HashMap postParams = null;
    AsyncTask publishTask;
    String sessionName;
    TextView limitText;
    TextWatcher textWatcher;

    private final int modeNew = 1, modeEdit = 1;

    private final static int STATUS_OK = 0;
    private final static int STATUS_PENDING = 1;
    private final static int STATUS_FAILED = 2;

    private final int typeImage = 2;
    private final int typeVideo = 3;
    private final int typeText = 4;

    private final int DIALOG_SUCCESS = 5;
    private final int DIALOG_FAIL = 6;
    private final int DIALOG_CANCEL_EDIT = 7;
    private final int DIALOG_NO_PIC = 8;

    private final int MENU_DELETE = 1;
    private final int MENU_TAKE_PHOTO = 2;
    private final int MENU_SELECT_PHOTO = 3;

    private final int REQUEST_PUBLISH = 1001;

    /**
     * Handler that receives message 2 from sendRefreshMessage each time the activity resumes.
     */
    Handler uiHandler;

    /**
     * Builds the text watcher and the handler before onCreate runs, because initEditor attaches
     * textWatcher and onResume posts to uiHandler.
     */
    public HaHaPublishNoteActivity() {
        this.pictureStore = null;
        this.noteId = null;
        this.textWatcher = new PublishCommentWatcher(this);
        this.uiHandler = new PublishShareIconHandler(this);
    }


    /**
     * Both URL helpers return the same endpoint, and submitNote calls only getPublishUrl.
     */
    private String getPublishUrl() {
        return "https://www.picture-portal.example/my_service/node";
    }


    private String getUploadUrl() {
        return "https://www.picture-portal.example/my_service/node";
    }

    /**
     * Shows the picture at filePath in the preview and records it as imagePath. A missing or
     * zero-length file returns silently. A null decode leaves imagePath and the views unchanged,
     * so a failed decode keeps the previous picture. decodeSizedBitmap gets maxImageSize for both
     * limits, so the bitmap fits a square as wide as the screen minus its margins.
     */
    private void showPicture(String filePath) {
        File temp = new File(filePath);
        if (!temp.exists() || temp.length() == 0)
            return;

        Bitmap bitmap = BitmapUtil.decodeSizedBitmap(filePath,
                maxImageSize, this.maxImageSize);
        if (bitmap != null) {
            this.imagePath = filePath;
            Log.i("TougaoActivity", "uploadFilePath = " + this.imagePath);
            this.cameraButton.setVisibility(View.GONE);
            this.pictureView.setVisibility(View.VISIBLE);
            this.pictureView.setImageBitmap(bitmap);
            Toast.makeText(
                    this,
                    getString(R.string.str_modify_pic_tips),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the image editor on picPath with request code 5; onActivityResult shows the path the
     * editor returns under the same "picture_path_key" extra.
     */
    private void openImageEditor(String picPath) {
        android.content.Intent intent = new android.content.Intent(this,
                HaHaEditImageActivity.class);
        intent.putExtra("picture_path_key", picPath);
        startActivityForResult(intent, 5);
    }

    private void handleIncomingShare() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && !TextUtils.isEmpty(type)) {
            if (type.startsWith("image/")) {
                Uri imageUri = (Uri) intent
                        .getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    String picPath = null;
                    // A file: URI already holds the path; any other scheme is looked up in
                    // MediaStore to read its DATA column.
                    if (imageUri.getScheme().equalsIgnoreCase("file")) {
                        picPath = imageUri.getPath();
                    } else {
                        Cursor c = managedQuery(imageUri,
                                new String[]{MediaStore.MediaColumns.DATA},
                                null, null, null);
                        int columnIndexOrThrow = c
                                .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                        c.moveToFirst();
                        picPath = c.getString(columnIndexOrThrow);
                    }
                    openImageEditor(picPath);
                }
            } else if ("text/plain".equals(type)) {
                String sharedText = intent
                        .getStringExtra(Intent.EXTRA_TEXT);
                intent.getStringExtra(Intent.EXTRA_TITLE);
                if (sharedText != null) {
                    this.contentEdit.setText(sharedText);
                }
            }
        }
    }

    /**
     * Finds and wires the views. The title action button and the back button both go to
     * onClickEvent through the activity's click listener, and it also fixes the temporary upload
     * file path.
     */
    private void initViews() {
        this.qqBindIcon = ((ImageView) findViewById(R.id.publish_note_bind_qq_image));
        this.sinaBindIcon = ((ImageView) findViewById(R.id.publish_note_bind_sina_image));
        this.shareToggle = ((ImageView) findViewById(R.id.iv_isshare));

        this.qqBindIcon.setOnClickListener(this);
        this.sinaBindIcon.setOnClickListener(this);

        this.titleText = ((TextView) findViewById(R.id.sui_common_title_text));
        this.titleText.setText(R.string.publish_note_title);
        this.actionButton = ((TextView) findViewById(R.id.BTN_TITLE_action));
        this.actionButton.setText(R.string.publish_action_deliver);
        this.actionButton.setOnClickListener(this);
        this.actionButton.setOnTouchListener(new PublishTitleTouchListener(this));

        findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);

        cameraButton = (ImageView) findViewById(R.id.publish_note_camera_button);
        cameraButton.setOnClickListener(this);
        pictureView = (ImageView) findViewById(R.id.publish_note_camera_image);
        pictureView.setOnClickListener(this);
        limitText = (TextView) findViewById(R.id.publish_note_limit_text);

        File file = PictureStore.getCacheFile(this, "upload_temp.jpg");
        this.tempFilePath = file.getPath();
    }

    /**
     * Must run before initEditor and before any click, since showPicture and onClickEvent use
     * pictureStore.
     */
    private void initData() {
        this.postParams = new HashMap();
        pictureStore = PictureStore.getInstance();
    }

    /**
     * Restores the draft. The primary pref supplies the text, with the cursor placed at its end,
     * and the secondary pref supplies the image path. The text watcher is added after setText, so
     * restoring the draft does not fire it. An OutOfMemoryError while decoding the saved picture
     * is swallowed, and the camera button may stay as it was.
     */
    private void initEditor() {
        contentEdit = ((EditText) findViewById(R.id.publish_note_edit));
        contentEdit.setOnTouchListener(new PublishTouchScrollListener(this));
        String url = AppPrefs.getPrimaryUrl(this);

        if ((url != null) && (url.length() != 0)) {
            contentEdit.setText(url);
            contentEdit.setSelection(url.length());
        }
        // Shows the 140-character limit hint for the current text; onClickEvent rejects content
        // whose display length exceeds the same 140.
        PictureStore.updateLimitHint(this, 140, limitText, contentEdit);
        contentEdit.addTextChangedListener(textWatcher);

        this.imagePath = AppPrefs.getSecondaryUrl(this);
        try {
            if (!TextUtils.isEmpty(this.imagePath)) {
                showPicture(this.imagePath);
            } else {
                pictureView.setVisibility(View.GONE);
                cameraButton.setVisibility(View.VISIBLE);
            }
        } catch (OutOfMemoryError err) {
        }
    }

    /**
     * Empties both the on-screen state and the saved draft prefs, so initEditor restores nothing
     * the next time the screen opens.
     */
    final void clearNote() {
        this.contentEdit.setText("");
        AppPrefs.setPrimaryUrl(this, "");
        this.imagePath = "";
        AppPrefs.setSecondaryUrl(this, "");
    }

    private void saveDraft() {

    }

    /**
     * Posts message what=2 to uiHandler; called from onResume after userId is reloaded.
     */
    private void sendRefreshMessage() {
        this.uiHandler.obtainMessage(2).sendToTarget();
    }

    /**
     * Uploads the note and returns 1 on success, 2 on failure and 3 when the picture could not be
     * compressed. A null filePath returns 2 without sending anything. Any exception, including a
     * network failure or a JSON response lacking "uri" or "nid", is caught and leaves the result
     * at 2. On success noteId is set from "nid", and the compressed temp file is deleted unless
     * imagePath is a GIF.
     */
    public Integer submitNote(Context mContext, String title,
                              String filePath) {
        Integer result = 2;
        if (this.postParams == null) {
            this.postParams = new HashMap();
        } else {
            this.postParams.clear();
        }
        this.postParams.put("type", "article");
        this.postParams.put("title", title);
        this.postParams.put("tid", "");

        if (filePath != null) {
            try {
                // GIFs skip compression and are uploaded as the original file, because re-encoding
                // them to JPEG would lose the animation.
                boolean isGif = filePath.endsWith(".gif");

                if (!isGif) {
                    boolean scaleResult = false;
                    float size = 2048.0F;
                    int times = 0;
                    // retry with a smaller target size after running out of memory
                    while (size > 0.0F) {
                        Log.v(TAG, "submitNote , getCompressBitmap, times = "
                                + times);
                        try {
                            scaleResult = ImageUtils
                                    .compressFileToJpegFileRecycled(filePath,
                                            this.tempFilePath, 640.0F, size);
                            // Leaves the loop after the first call that does not throw, whether it
                            // reported success or not; only a false result leads to the return of
                            // 3.
                            break;
                        } catch (OutOfMemoryError oom) {
                            oom.printStackTrace();
                            size -= 100.0F;
                            times++;
                        }
                    }
                    if (!scaleResult) {
                        return Integer.valueOf(3);
                    }
                }
                // The note text is read from the edit box here, not from the title argument, which
                // goes into "title".
                this.postParams.put("body[und][0][value]", contentEdit.getText().toString());

                String response = null;
                String url = getPublishUrl();
                HttpRequester requester = new HttpRequester(
                        mContext, url);
                // Uploads the GIF itself, or otherwise the compressed copy that was just written
                // to tempFilePath.
                File file = new File(isGif ? filePath : this.tempFilePath);
                File[] files = new File[1];
                files[0] = file;

                this.userId = AppPrefs.getUserId(this);
                MediaItem user = pictureStore.queryUserInfo(this, userId);
                // Counts as logged in only when the stored user id is not "0" and the saved user
                // row has session name and id other than "0". Those session values then go into a
                // multipart post; otherwise the plain form post is used. onClickEvent applies the
                // same test before publishing.
                if (!this.userId.equals("0") && user != null && !user.sessionName.equals("0") && !user.sessionId.equals("0")) {
                    this.sessionName = user.sessionName;
                    this.sessionId = user.sessionId;

                    response = requester.postMultipartWithFiles(sessionName,
                            sessionId, this.postParams, "files[]", files);
                } else {
                    response = requester.postFormWithFiles(this.postParams, files);
                }


                // The result comes from the requester's status rather than from the response
                // string. Any code other than ERR_NONE leaves the result at 2.
                ErrorCode errorCode = requester.getStatus();
                switch (errorCode) {
                    case ERR_NONE:
                        JSONObject jsonObj = new JSONObject(String.valueOf(response));
                        String fid = jsonObj.getString("uri");

                        noteId = jsonObj.getString("nid");

                        if ((files[0].exists()) && (!this.imagePath.endsWith(".gif"))) {
                            files[0].delete();
                        }
                        if (fid != null) {
                            result = Integer.valueOf(1);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Opens the gallery picker for images with request code 1.
     */
    public void pickImage() {
        Intent albumIntent = new Intent("android.intent.action.PICK");
        albumIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(albumIntent, 1);
    }


    /**
     * Removes progress dialog 3 instead of just dismissing it, so the next showDialog(3) builds it
     * again. A result of 1 then opens success dialog 4; 2, 3 or anything else opens failure dialog
     * 5. Errors from either step are only logged.
     */
    public void showResultDialog(Integer dialog) {
        try {
            removeDialog(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            switch (dialog.intValue()) {
                case 1:
                    showDialog(4);
                    break;
                default:
                    showDialog(5);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks a camera app to write the photo to hahacamera.jpg at the external storage root. Request
     * code 3 later opens that same path in the editor. Without mounted storage, or when no camera
     * activity can be started, a toast is shown instead.
     */
    public void takePhoto() {
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Toast.makeText(this, getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT)
                    .show();
        } else {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(
                    "output",
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), "hahacamera.jpg")));
            try {
                startActivityForResult(intent, 3);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.str_no_camera), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Fetches the input method service on first use and caches it for the keyboard calls in
     * onActivityResult.
     */
    public InputMethodManager getInputMethodManager() {
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager;
    }

    /**
     * Routes returned results by request code. 1001 starts publishing. 1 is a gallery pick, 3 a
     * camera shot and 5 an editor result. Results other than RESULT_OK and RESULT_CANCELED, and OK
     * results that don't return early (1001, 3, a non-empty editor path, a pick with no data,
     * unknown codes such as the bind requests 10 and 11), are also passed on to WeiboShareManager.
     * A cancel never reaches it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PUBLISH) {
                String content = contentEdit.getText().toString();
                // Publishes with the current text and picture path without the length and picture
                // checks in onClickEvent.
                this.publishTask = new NotePublishTask(this, content, imagePath);
                this.publishTask.execute();

            } else if (requestCode == 1) {
                if (data != null) {
                    Uri pathUri = data.getData();

                    ContentResolver resolver = getContentResolver();

                    if (pathUri != null) {
                        try {
                            if (!pathUri.toString().startsWith("file://")) {
                                Cursor cursor = resolver.query(pathUri, null,
                                        null, null, null);
                                if (cursor != null) {
                                    cursor.moveToFirst();
                                }
                                try {
                                    this.imagePath = cursor.getString(cursor.getColumnIndex("_data"));
                                } finally {
                                    cursor.close();
                                }
                            } else {
                                this.imagePath = pathUri.getPath();
                            }
                        } catch (OutOfMemoryError oom) {
                            Toast.makeText(
                                    this,
                                    getString(R.string.str_edit_pic_too_big),
                                    Toast.LENGTH_SHORT).show();
                            Log.e("TougaoActivity", "OutOfMemoryError");
                        } catch (Exception e) {
                            Log.e("TougaoActivity", "Exception ," + e.toString());
                        }
                    }

                    Log.v("TougaoActivity",
                            "---start edit image,  from album !");
                    // If resolving failed, imagePath keeps its previous value, and that earlier
                    // picture is sent on to the editor or preview.
                    if (this.imagePath != null) {
                        if (!this.imagePath.endsWith(".gif")) {
                            openImageEditor(this.imagePath);
                            return;
                        }

                        long fileSizeOfByte = new File(this.imagePath).length();

                        // Size is measured in whole kilobytes. A 6,000,000-byte GIF is 5859 KB, at
                        // least the 5120 KB (5 MB) limit, so it is rejected with a toast. A
                        // 3,000,000-byte one is 2929 KB and is shown directly.
                        long fileSizeOfKB = fileSizeOfByte / 1024;

                        if (fileSizeOfKB < 5120) {
                            try {
                                showPicture(this.imagePath);
                                contentEdit.requestFocus();
                                // After a GIF is attached, focus returns to the text box and the
                                // keyboard is forced open. If the box still isn't the active input
                                // target, the keyboard is toggled.
                                getInputMethodManager().showSoftInput(
                                        contentEdit, InputMethodManager.SHOW_FORCED);

                                if (!getInputMethodManager().isActive(
                                        contentEdit)) {
                                    getInputMethodManager().toggleSoftInput(0,
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                                }

                            } catch (OutOfMemoryError oom) {
                                Log.e(TAG, "OutOfMemoryError");
                                Toast.makeText(
                                        this,
                                        getString(R.string.str_edit_pic_too_big),
                                        Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Log.e(TAG, "Exception ," + e.toString());
                            }
                        } else {
                            Toast.makeText(
                                    this,
                                    getString(R.string.str_input_gif_too_big),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                }
            } else if (requestCode == 3) {
                Log.v("TougaoActivity",
                        "---start edit image,  from camera !");
                // Same file that takePhoto asked the camera to write.
                openImageEditor(Environment.getExternalStorageDirectory()
                        + "/hahacamera.jpg");
            } else if (requestCode == 5) {
                // An empty path from the editor returns without touching the preview. Decode
                // errors and a missing data intent are caught and shown as a toast or logged.
                try {
                    String picPath = data
                            .getStringExtra("picture_path_key");
                    Log.v("TougaoActivity",
                            "---edit picture finish ! resultPicPath = " + picPath);

                    if (TextUtils.isEmpty(picPath))
                        return;
                    showPicture(picPath);
                } catch (OutOfMemoryError oom) {
                    Log.e(TAG, "OutOfMemoryError");
                    Toast.makeText(this,
                            getString(R.string.str_edit_pic_too_big),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "Exception ," + e.toString());
                }
            }

        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled edit still shows the path the editor hands back and reopens the
            // keyboard. A cancelled result with no data throws inside the try and is only logged.
            if (requestCode == 5)
                try {
                    String picPath = data
                            .getStringExtra("picture_path_key");
                    Log.v("TougaoActivity",
                            "---edit picture finish ! resultPicPath = " + picPath);
                    if (!TextUtils.isEmpty(picPath)) {
                        showPicture(picPath);

                        contentEdit.requestFocus();
                        getInputMethodManager().showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);

                        if (!getInputMethodManager()
                                .isActive(contentEdit)) {
                            getInputMethodManager().toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                    }
                } catch (OutOfMemoryError oom) {
                    Log.e(TAG, "OutOfMemoryError");
                    Toast.makeText(this,
                            getString(R.string.str_edit_pic_too_big),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, "Exception ," + e.toString());
                }
            return;
        }

        WeiboShareManager.getInstance(this)
                .onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for confirmation through DIALOG_CANCEL_EDIT when there is text or a picture preview,
     * and otherwise closes at once; the title back button applies the same rule.
     */
    @Override
    public void onBackPressed() {
        if (((this.contentEdit.getText() != null) && (this.contentEdit
                .getText().length() > 0))
                || (this.pictureView.getDrawable() != null)) {
            showDialog(DIALOG_CANCEL_EDIT);
        } else {
            finish();
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.BTN_TITLE_back:
                if (((this.contentEdit.getText() != null) && (this.contentEdit
                        .getText().length() > 0))
                        || (this.pictureView.getDrawable() != null)) {
                    showDialog(DIALOG_CANCEL_EDIT);
                } else {
                    finish();
                }
                break;
            // Does nothing when offline. Otherwise it checks three things in order: more than 140
            // display characters opens dialog 1, no preview picture opens DIALOG_NO_PIC, and no
            // logged-in session opens DIALOG_FAIL, which offers to send anyway or log in. Only
            // when all three pass does NotePublishTask start.
            case R.id.BTN_TITLE_action:
                if (NetworkUtils.checkConnected(this)) {
                    try {
                        String content = contentEdit.getText().toString();
                        if ((!TextUtils.isEmpty(content))
                                && (PictureStore.getDisplayLength(content) > 140)) {
                            showDialog(1);
                        } else if (this.pictureView.getDrawable() == null) {
                            showDialog(DIALOG_NO_PIC);
                        } else {
                            saveDraft();

                            boolean isLogin = false;
                            this.userId = AppPrefs
                                    .getUserId(HaHaPublishNoteActivity.this);
                            MediaItem user = pictureStore.queryUserInfo(
                                    HaHaPublishNoteActivity.this, this.userId);
                            if ((!this.userId.equals("0")) && (user != null)
                                    && (!user.sessionName.equals("0"))
                                    && (!user.sessionId.equals("0"))) {
                                isLogin = true;
                            }

                            if (isLogin) {
                                this.publishTask = new NotePublishTask(this, content,
                                        this.imagePath);
                                this.publishTask.execute();
                            } else {
                                showDialog(DIALOG_FAIL);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            // Registers the view for a context menu just before opening it; onCreateContextMenu
            // builds the item list for whichever view was clicked.
            case R.id.publish_note_camera_button:
                registerForContextMenu(cameraButton);
                openContextMenu(cameraButton);
                break;
            case R.id.publish_note_camera_image:
                registerForContextMenu(pictureView);
                openContextMenu(pictureView);
                break;
            case R.id.publish_note_bind_sina_image:
                // With a share-service user id already present, a click only toggles the share
                // indicator between VISIBLE (0) and GONE (8). Otherwise it starts authorisation:
                // request 10 with the saved session for a known local user, or request 11 for a
                // fresh bind.
                if (!TextUtils.isEmpty(LoginManager.getInstance(HaHaPublishNoteActivity.this).getUserId())) {
                    this.shareToggle.setVisibility(!this.shareToggle.isShown() ? 0 : 8);
                } else {
                    if((this.userId != null) && (!this.userId.equals("0"))){
                        this.accountInfo = pictureStore.queryUserInfo(this,
                                this.userId);
                        this.sessionId = this.accountInfo.sessionId;
                        this.sessionName = this.accountInfo.sessionName;
                        WeiboShareManager.getInstance(this).authorizeOrUnbind(true,
                                this, 10, new PublishWeiboAuthListener(this));
                    } else {
                        WeiboShareManager.getInstance(this).bindAccount(this, 11, new PublishWeiboCallbackAuthListener(this));
                    }
                }
                break;
        }
    }

    /**
     * Item ids follow onCreateContextMenu: 0 removes the picture and clears the saved draft image,
     * 1 takes a photo and 2 opens the gallery. Any other id goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                this.cameraButton.setVisibility(View.VISIBLE);
                this.pictureView.setVisibility(View.GONE);
                this.pictureView.setImageDrawable(null);
                this.imagePath = "";
                AppPrefs.setSecondaryUrl(this, null);
                return true;
            case 1:
                takePhoto();
                return true;
            case 2:
                pickImage();
                return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Layout must be set before initViews looks up its views. initData must precede initEditor,
     * and handleIncomingShare runs last so that a shared text replaces any restored draft text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.haha_publish_note);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Screen width minus 30 dp, rounded to pixels. At 1080 px wide and density 3, the margin
        // is (int)(90 + 0.5) = 90, giving 990.
        this.maxImageSize = (metrics.widthPixels - (int) (30.0F
                * metrics.density + 0.5F));

        this.statsTracker = new UserApi();

        initViews();
        initData();
        initEditor();
        handleIncomingShare();
    }

    /**
     * The camera button offers only take (1) and select (2). The preview adds delete (0), in menu
     * group 1, ahead of those two.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v == this.cameraButton) {
            menu.setHeaderTitle(getString(R.string.publish_upload_pic));
            menu.add(0, 1, 0, R.string.publish_note_take_picture);
            menu.add(0, 2, 1,
                    R.string.publish_note_select_picture);
        } else if (v == this.pictureView) {
            menu.setHeaderTitle(getString(R.string.publish_modify_pic));
            menu.add(1, 0, 0, R.string.publish_note_delete_picture);
            menu.add(1, 1, 1, R.string.publish_note_take_picture);
            menu.add(1, 2, 2,
                    R.string.publish_note_select_picture);
        }
    }

    /**
     * Builds each dialog once per id. The ids are: 7 discard-edit confirmation, 8 missing picture,
     * 3 cancellable progress, 1 text too long, 2 text too short, 4 publish success, 5 publish
     * failure and 6 not logged in. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        LayoutInflater factory;
        switch (id) {
            case DIALOG_CANCEL_EDIT:
                DialogBuilder builder7 = new DialogBuilder(
                        this, R.color.haha_system_red);
                builder7.setTitle(R.string.str_base_register_title_hint)
                        .setMessage(R.string.haha_iscancle_edit)
                        .setPositiveButton(R.string.haha_text_yes,
                                new PublishNoteExitListener(this))
                        .setNegativeButton(R.string.haha_text_no,
                                new PublishNoteCancelListener(this));
                return builder7.build();
            case DIALOG_NO_PIC:
                DialogBuilder builder2 = new DialogBuilder(
                        this, R.color.haha_system_red);
                builder2.setTitle(R.string.str_base_register_title_hint)
                        .setMessage(R.string.publish_note_error_nopic)
                        .setPositiveButton(R.string.haha_ok,
                                new PublishNoteDismissListener(this));
                return builder2.build();
            case 3:
                DialogBuilder builder1 = new DialogBuilder(
                        this, R.color.haha_system_red);

                factory = LayoutInflater.from(this);
                View v = factory.inflate(R.layout.sui_dialog_progress, null);
                ((TextView) v.findViewById(R.id.content))
                        .setText(R.string.publish_note_post_process);
                builder1.setView(v);
                builder1.setDismissable(true);
                builder1.setCancelable();

                return builder1.build();
            case 1:
                DialogBuilder builder3 = new DialogBuilder(
                        this, R.color.haha_system_red);
                builder3.setTitle(R.string.str_base_register_title_hint)
                        .setMessage(R.string.publish_note_error_max_content)
                        .setPositiveButton(R.string.haha_ok,
                                new PublishCancelListener(this));
                return builder3.build();
            case 2:
                DialogBuilder builder4 = new DialogBuilder(
                        this, R.color.haha_system_red);
                builder4.setTitle(R.string.publish_note_title)
                        .setMessage(R.string.publish_note_error_short_content)
                        .setPositiveButton(R.string.haha_ok,
                                new PublishCloseDialogListener(this));
                return builder4.build();
            case 4:
                DialogBuilder builder5 = new DialogBuilder(
                        this, R.color.haha_system_red);
                builder5.setTitle(R.string.publish_note_title)
                        .setMessage(R.string.publish_note_post_success)
                        .setPositiveButton(R.string.haha_ok,
                                new PublishNoteFinishListener(this));
                return builder5.build();
            case 5:
                DialogBuilder builder6 = new DialogBuilder(
                        this, R.color.haha_system_red);
                builder6.setTitle(R.string.publish_note_title)
                        .setMessage(R.string.publish_note_post_fail)
                        .setPositiveButton(R.string.haha_ok,
                                new PublishExitDialogListener(this));
                return builder6.build();
            case 6:
                DialogBuilder builder8 = new DialogBuilder(
                        this, R.color.haha_system_red);
                builder8.setTitle(R.string.str_base_register_title_hint)
                        .setMessage(R.string.publish_note_nouser_tip)
                        .setPositiveButton(R.string.publish_note_nouser_send,
                                new PublishNoteConfirmListener(this))
                        .setNegativeButton(R.string.publish_note_nouser_login,
                                new PublishNoteLoginDialogListener(this));
                return builder8.build();
        }

        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveDraft();
    }

    /**
     * Re-reads the stored user id every time the activity returns to the foreground, so the bind
     * branch of onClickEvent sees the current login, then posts the refresh message.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.userId = AppPrefs
                .getUserId(HaHaPublishNoteActivity.this);
        sendRefreshMessage();
    }
}
