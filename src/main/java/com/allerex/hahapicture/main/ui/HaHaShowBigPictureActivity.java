/*
 * Shows one picture full screen from paths passed in the intent: a still image in a zoomable
 * PhotoView, or a GIF downloaded to a file and played in a WebView through an HTML template.
 * onCreate records the screen size first, because initViews scales the image height to it.
 * loadImage then chooses between the two views from the isgif extra and starts the load with a
 * callback. loadGif renders a downloaded GIF file. The download button and the menu key open the
 * same BigPicturePopupMenu, back finishes with a fade-out, and the screen stays portrait.
 */
package com.allerex.hahapicture.main.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.main.widget.BigPicturePopupMenu;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AsyncImageLoader3;
import com.allerex.hahapicture.util.PictureStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class HaHaShowBigPictureActivity extends BaseActivity {

	private static final String TAG = HaHaShowBigPictureActivity.class.getSimpleName();
	private AsyncImageLoader3 imageLoader;
	PhotoView photoView;
	HaHaShowBigPictureActivity activity;
	WebView gifView;

	Dialog progressDialog;
	private RelativeLayout contentLayout;
	private RelativeLayout rootLayout;
	private String imagePath;
	private File gifFile;
	private String thumbPath;
	private boolean isGif;
	private final int typeImage = 1;
	private final int typeGif = 2;
	LinearLayout progressLayout;
	ProgressBar progressBar;
	private NetworkUtils networkUtils;
	private Button downloadButton;
	private View readyView;
	private String noteId;
	private String tempPath;
	private Toast toast;
	private int imageWidth;
	private int imageHeight;
	private int screenWidth;
	private int screenHeight;
	private Drawable background;
	private AsyncTask task = null;
	private Handler handler = new BigPictureMessageHandler(this);
	uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener photoListener = new BigPictureTapListener(this);

	WebChromeClient chromeClient = new BigPictureWebChromeClient(this);
	
	/**
	 * Reads one byte at a time into a buffer and decodes the whole as UTF-8; on an IOException the
	 * bytes read so far are dropped and an empty string is returned. The stream is not closed
	 * here; loadGif closes it.
	 */
	public static String readStream(InputStream inStream) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		String result = "";
		int i = -1;
		try {
			while ((i = inStream.read()) != -1) {
				outStream.write(i);
			}
			result = outStream.toString("utf-8");
		} catch (IOException e) {
		}
		return result;
	}


	private void loadImage() {
		imageLoader = new AsyncImageLoader3();
		// The GIF path downloads the full image from imagePath, while the still path loads
		// thumbPath through the cache listener.
		if(isGif) {
			gifView.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.GONE);

			gifFile = imageLoader.fetchFile(activity, imagePath, new DownloadCallback(this));
		} else {
			photoView.setVisibility(View.VISIBLE);
			gifView.setVisibility(View.GONE);
			imageLoader.loadBitmapWithCacheListener(activity, thumbPath, new BigPictureLoadCallback(this));
		}
	}

	public void initViews() {
		contentLayout = (RelativeLayout) findViewById(R.id.showbigimg_layout);
		progressLayout = (LinearLayout)findViewById(R.id.progress_layout);
		progressBar = (ProgressBar)findViewById(R.id.gif_progress);
		photoView = (PhotoView) findViewById(R.id.main_img);
		gifView = (WebView) findViewById(R.id.main_gif);
		readyView = findViewById(R.id.image_ready);
		downloadButton = (Button) findViewById(R.id.showbig_down_btn);
		rootLayout = (RelativeLayout) findViewById(R.id.showbigimg_layout);

		// Missing size extras default to 480 by 640.
		Intent intent = getIntent();
		if (null!=intent) {
			imagePath = intent.getStringExtra("imgPath");
			thumbPath = intent.getStringExtra("littlePic");
			noteId = intent.getStringExtra("noteId");
			isGif = intent.getBooleanExtra("isgif", false);
			imageWidth = intent.getIntExtra("width", 480);
			imageHeight = intent.getIntExtra("height", 640);
		}

		photoView.setOnPhotoTapListener(photoListener);
		photoView.setOnViewTapListener(new BigPictureExitListener(this));
		// Scale the image height to the screen width
		float ratio = (float) imageHeight / (float)imageWidth;
		// For a 480 by 640 image on a 720 px wide screen the ratio is 1.333 and imageHeight
		// becomes 960; a zero height keeps the ratio at 0 and the height unchanged.
		if(ratio != 0) {
			imageHeight = (Math.round(ratio*screenWidth));
		}

		// The image is cropped around its centre only when the scaled height exceeds the screen
		// height; otherwise the PhotoView keeps its current scale type.
		if(imageHeight > screenHeight) {
			photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		contentLayout.setOnClickListener(activity);
		downloadButton.setOnClickListener(activity);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenDensity = metrics.densityDpi;

		gifView.setBackgroundColor(getResources().getColor(R.color.black));
		gifView.setWebChromeClient(chromeClient);
		gifView.getSettings().setSupportZoom(true);
		gifView.getSettings().setBuiltInZoomControls(true);
		// The WebView shows the GIF template: zoom is allowed, and wide viewport with overview
		// mode fits the page to the view width.
		gifView.getSettings().setJavaScriptEnabled(true);
		gifView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		gifView.getSettings().setUseWideViewPort(true);
		gifView.getSettings().setLoadWithOverviewMode(true);
		gifView.setOnTouchListener(new ExitTouchListener(this));

		progressDialog = new Dialog(this, com.allerex.hahapicture.R.style.SuiDialogTheme);
		progressDialog.setContentView(R.layout.sui_dialog_progress);
		networkUtils = new NetworkUtils();
		tempPath = "";
	}

	/**
	 * Sizes the view to the screen width while keeping the image's aspect ratio. A 400 by 600
	 * image on a 720 px screen is narrower, so the width becomes 700 and the height 1050. The 20
	 * px is taken from the screenWidth field itself, so every later use sees the reduced width.
	 */
	public void adjustImageLayout(ImageView iv) {

		// Images narrower than the screen get a 20px margin
		if(imageWidth < screenWidth) {
			screenWidth -= 20;
			float ratio = (float)imageHeight/(float)imageWidth;
			int newHeight =(int) (ratio*screenWidth);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, newHeight);
			params.gravity = Gravity.TOP;
			iv.setLayoutParams(params);
		} else {
			float ratio = (float)imageHeight/(float)imageWidth;
			int newHeight =(int) (ratio*screenWidth);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, newHeight);
			params.gravity = Gravity.TOP;
			iv.setLayoutParams(params);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Screen size must be read before initViews, which scales imageHeight by screenWidth and
		// compares it with screenHeight.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		setContentView(R.layout.haha_show_big_image);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// activity is set before initViews and loadImage, which pass it to listeners and the
		// loader.
		activity = this;
		initViews();
		loadImage();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void loadGif(File file) {
		// Only the file's name is kept; the page loads the copy of that name in PictureStore's
		// cache directory as a file URL.
		String path = PictureStore.getCacheFile(activity, file.getName()).getPath();
		String urlPath = "file://" + path;
		InputStream is = getResources().openRawResource(R.raw.testgif);
		String defaultHtml = readStream(is);
		PictureStore.closeQuietly(is);

		// The raw HTML template holds a "gifurl" placeholder for the image source
		String html = defaultHtml.replace("gifurl", PictureStore.encodeUrl(urlPath));
		// gifView is null after onDestroy, so a load arriving later is skipped.
		if(gifView != null) {
			// With a null base URL the HTML is loaded as data; the image source is the encoded
			// file URL inserted above.
			gifView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed and the WebView destroyed and nulled; loadGif checks for that
		// null.
		if(progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		gifView.clearCache(false);
		gifView.destroy();
		gifView = null;
		System.gc();
	}
	
	/**
	 * Asks for the top two running tasks and compares the first task's top activity with this
	 * class's full name written as a string, so moving or renaming the class makes it return
	 * false.
	 */
	public boolean isTopActivity() {
		ActivityManager activityManager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(2);
		ComponentName componentName = tasksInfo.get(0).topActivity;
		if(componentName!=null && "com.allerex.hahapicture.main.ui.HaHaShowBigPictureActivity".equals(componentName.getClassName())){
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A pending toast is cancelled so it does not stay on screen after the viewer loses the
		// foreground.
		if(toast != null) {
			toast.cancel();
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.showbig_down_btn:
			BigPicturePopupMenu popupMenu = new BigPicturePopupMenu(v, imagePath, thumbPath, noteId);
			popupMenu.showAsDropDown(0, 0);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){

		}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens the same popup as the download button, anchored to that button, and
		// consumes the key.
		if (keyCode==KeyEvent.KEYCODE_MENU) {
			BigPicturePopupMenu popupMenu = new BigPicturePopupMenu(downloadButton, imagePath, thumbPath, noteId);
			popupMenu.showAsDropDown(0, 0);
			return true;
		} else if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes with only a fade-out exit animation but still passes the key on to the
			// superclass and returns its result.
			finish();
			overridePendingTransition(0, R.anim.fade_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
