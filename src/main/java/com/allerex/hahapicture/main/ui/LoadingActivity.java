/*
 * Full-screen loading page that fetches the image named by the "bitmapUrl" extra at screen size
 * and, 2.5 seconds later, runs LoadingJumpRunnable. The back key is swallowed so the page cannot
 * be left early, and the pending jump is cancelled when the activity is destroyed.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.allerex.hahapicture.baseactivity.BaseActivity;

public class LoadingActivity extends BaseActivity {

	private com.allerex.hahapicture.util.AsyncImageLoader3 bitmapLoader;

	private int screenWidth, screenHeight;

	private Handler jumpHandler;

	private Runnable jumpRunnable;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bitmapLoader = new com.allerex.hahapicture.util.AsyncImageLoader3();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// getStringExtra returns null if the extra is absent; the value is passed to the loader as
		// is.
		String imageUrl = getIntent().getStringExtra("bitmapUrl");

		bitmapLoader.loadImage(this, imageUrl,
				screenWidth, screenHeight, new LoadingImageCallback(this));

		jumpHandler = new Handler();
		jumpRunnable = new LoadingJumpRunnable(this);
		jumpHandler.postDelayed(jumpRunnable, 2500);

	}

	@Override
	protected void onDestroy () {
		if (jumpHandler != null) {
			// Removing the runnable keeps it from running against a destroyed activity.
			jumpHandler.removeCallbacks(jumpRunnable);
		}
		super.onDestroy();
	}

	@Override
	public void onClickEvent (View view) {

	}

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		// 使载入页面不能按返回
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
