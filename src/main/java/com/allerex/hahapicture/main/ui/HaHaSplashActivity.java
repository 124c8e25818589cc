/*
 * Shows the splash layout, starts analytics reporting, and after a one-second delay opens either
 * the welcome guide on first run or the main page. The delay is a message on SplashHandler whose
 * what is MSG_GO_WELCOME or MSG_GO_MAIN; goWelcomePage and goMainPage finish the splash so it
 * leaves the back stack. Pressing back removes the pending message so no page opens after leaving.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.analytics.agent.Analytics;
import com.analytics.agent.device.DeviceUtil;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.baseactivity.BaseActivity;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.PictureStore;

public class HaHaSplashActivity extends BaseActivity {

	private static final String TAG = HaHaSplashActivity.class.getSimpleName();

	private Handler splashHandler;
	static final int MSG_GO_MAIN = 1;
	static final int MSG_GO_WELCOME = 2;

	// delay to next step
	private static final long SPLASH_DELAY_MS = 1000;

	public HaHaSplashActivity () {
		// Built in the constructor, before onCreate, so the handler binds to the looper of the
		// thread that creates the activity.
		splashHandler = new SplashHandler(this);
	}

	/**
	 * Handler:跳转到首页
	 */
	private void goMainPage () {
		PictureStore.openActivity(this, HaHaPictureMainActivity.class);
		finish();
	}

	/**
	 * Handler:跳转到新手引导页
	 */
	private void goWelcomePage () {
		PictureStore.openActivity(this, WelcomeActivity.class);
		finish();
	}

	/**
	 * Schedule next step on handler.
	 */
	private void scheduleNavigation () {

		// next step
		int nextStep = 0;

		// check first run.
		boolean isFirstRun = AppPrefs.isFirstRun(HaHaSplashActivity.this);
		nextStep = isFirstRun ? MSG_GO_WELCOME : MSG_GO_MAIN;

		// send a next step message
		splashHandler.sendEmptyMessageDelayed(nextStep, SPLASH_DELAY_MS);

	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hide window title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Layout
		setContentView(R.layout.splash);

		// Initial analysis
		initAnalytics();

		// Scheduled last, after the title was removed and the layout set; requestWindowFeature has
		// to precede setContentView or Android throws.
		scheduleNavigation();
	}

	public void initAnalytics () {
		// Server address, report mode and device id are set before initialize, and reportStart
		// comes after it.
		Analytics.setServerUrl("http://analysis.example/analysis/index.php?");
		Analytics.setReportMode(this, 1);
		Analytics.setDeviceId(this, DeviceUtil.getDeviceId(this));
		Analytics.initialize(this);
		Analytics.reportStart(this);
	}

	@Override
	public void onClickEvent (View view) {
	}

	@Override
	public void onBackPressed () {
		int msg = 0;
		// check first run.
		boolean isFirstRun = AppPrefs.isFirstRun(HaHaSplashActivity.this);
		// Only the message for the current first-run state is removed, the same choice
		// scheduleNavigation made unless the flag changed in between.
		msg = isFirstRun ? MSG_GO_WELCOME : MSG_GO_MAIN;
		splashHandler.removeMessages(msg);
		super.onBackPressed();
	}
}
