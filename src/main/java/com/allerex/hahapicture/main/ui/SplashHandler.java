package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Starts WelcomeActivity and closes the splash. What 1 sends isFirstRun false and 2 sends true.
 * Any other value leaves the extra unset.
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
		case 1:
			intent.putExtra("isFirstRun", false);
			break;
		case 2:
			intent.putExtra("isFirstRun", true);
			break;
		}
		activity.startActivity(intent);
		activity.finish();
		super.handleMessage(msg);
	}
}
