/*
 * Shows one note for review, with its text and a picture scaled to the screen width, support and
 * oppose buttons, and a skip action in a custom title bar. On creation loadContent fills the view
 * with fixed sample text and a fixed cached picture. Support and oppose stamp the picture with the
 * matching drawable and show the progress dialog, and skip starts ReviewNoteFetchTask on a new
 * thread. All three act only when the network check passes. refreshView redraws from the content
 * and picturePath fields, and handler wraps ReviewNoteHandler around this activity.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.PictureStore;

public class HaHaReviewNoteActivity extends BaseActivity {

	private static final String TAG = HaHaReviewNoteActivity.class.getSimpleName();
	
	private TextView titleView;
	TextView actionView;
	private TextView contentView;
	private ImageView pictureView;
	private ImageView stampView;
	private ImageView supportView;
	private ImageView opposeView;
	
	private Dialog progressDialog;
	
	String content;
	String noteUrl;
	private int imageSize;
	String picturePath;
	String reviewKey;
	PictureStore store;
	
	private final int typeSupport = 0;
	private final int typeOppose = 1;
	
	private void initViews(){
		// Setting the custom title layout only works after FEATURE_CUSTOM_TITLE has been requested
		// and the content view set, which onCreate does before calling this.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.sui_common_title);
		titleView = (TextView) findViewById(R.id.sui_common_title_text);
		titleView.setText(R.string.str_review_note_title);
		actionView = (TextView) findViewById(R.id.BTN_TITLE_action);
		actionView.setText(R.string.str_review_note_skip);
		actionView.setOnClickListener(this);
		actionView.setOnTouchListener(new TitleTouchListener3(this));
		findViewById(R.id.BTN_TITLE_back).setOnClickListener(this);
		
		contentView = (TextView) findViewById(R.id.main_review_content);
		pictureView = (ImageView) findViewById(R.id.main_review_picture);
		stampView = (ImageView) findViewById(R.id.main_review_stamp_image);
		supportView = (ImageView) findViewById(R.id.main_review_support_image);
		supportView.setOnClickListener(this);
		opposeView = (ImageView) findViewById(R.id.main_review_oppose_image);
		opposeView.setOnClickListener(this);
		
		// Built once here and shown by the support and oppose clicks; onDestroy dismisses it.
		progressDialog = new Dialog(this, com.allerex.hahapicture.R.style.SuiDialogTheme);
		progressDialog.setContentView(R.layout.sui_dialog_progress);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.haha_review_note);
		initViews();
		
		loadContent();
	}

	private void loadContent() {
		store = PictureStore.getInstance();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float dd = metrics.density;
		// Screen width minus a 10dp margin on each side
		imageSize = metrics.widthPixels - (int)(20.0f*dd+0.5f);
		
		contentView.setText("下面兴趣个例子,我有一个LinearLayout,我想把它的背景图片设置成圆角 " +
				"布局文件...} 您可能感兴趣的文章: android 设置圆角图片实现代码 QQ空间 新浪微博 腾讯...");
	
		String path = PictureStore.getCacheFile(this, "8fcd7b4190ac45b68f87db0109ffa113.jpg").getPath();
		// imageSize bounds both the width and the height of the decoded bitmap.
		Bitmap picBitmap = BitmapUtil.decodeBitmap(path, imageSize, imageSize);
		pictureView.setImageBitmap(picBitmap);
	
	
	}
	
	/**
	 * Each call starts a separate thread; synchronized only serialises the start itself.
	 */
	private synchronized void startUpload() {
		new Thread(new ReviewNoteFetchTask(this)).start();
	}
	
	Handler handler = new ReviewNoteHandler(this);
	final void refreshView() {
		// Null or empty content hides the text view rather than showing a blank line.
		if(content != null && !content.equals("")) {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(content);
		} else {
			contentView.setVisibility(View.GONE);
		}
		Bitmap picBitmap = BitmapUtil.decodeBitmap(picturePath, imageSize, imageSize);
		pictureView.setImageBitmap(picBitmap);
	}
	
	public synchronized String buildNodeUrl(String api) {
		StringBuffer sb = new StringBuffer("http://www.picture-service.example/my_service/node?");
		return sb.toString();
	}
	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		
		case R.id.BTN_TITLE_back:
			finish();
			break;
			
		case R.id.BTN_TITLE_action:
			// When checkConnected returns false, this click does nothing more here, and the same
			// holds for the two cases below.
			if(NetworkUtils.checkConnected(this)) {
				startUpload();
			}
			break;
		
		case R.id.main_review_support_image:
			if(NetworkUtils.checkConnected(this)) {
				stampView.setVisibility(View.VISIBLE);
				stampView.setImageResource(R.drawable.main_review_stamp_support);
				progressDialog.show();
			}
			break;
		
		case R.id.main_review_oppose_image:
			if(NetworkUtils.checkConnected(this)) {
				stampView.setVisibility(View.VISIBLE);
				stampView.setImageResource(R.drawable.main_review_stamp_oppose);
				progressDialog.show();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a still-showing dialog as the activity goes away avoids a leaked-window
		// error.
		if(progressDialog != null) {
			if(progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
	
}
