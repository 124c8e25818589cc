package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Starts WelcomeActivity and closes the splash. MSG_GO_MAIN sends isFirstRun false and
 * MSG_GO_WELCOME sends true. Any other value leaves the extra unset.
 */
class SplashHandler extends Handler {
	final HaHaSplashActivity activity;
	SplashHandler(HaHaSplashActivity sa)
	{
		activity = sa;
	}
	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent(activity, WelcomeActivity.class);

		switch (msg.what) {
		case HaHaSplashActivity.MSG_GO_MAIN:
			intent.putExtra("isFirstRun", false);
			break;
		case HaHaSplashActivity.MSG_GO_WELCOME:
			intent.putExtra("isFirstRun", true);
			break;
		}
		activity.startActivity(intent);
		activity.finish();
		super.handleMessage(msg);
	}
}
