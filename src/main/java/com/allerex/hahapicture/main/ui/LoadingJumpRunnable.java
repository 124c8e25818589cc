/*
 * Opens the main picture screen, then finishes the loading screen so it is not left on the back
 * stack.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.util.PictureStore;

/** 跳转至主页 */
class LoadingJumpRunnable implements Runnable {
	final LoadingActivity activity;
	LoadingJumpRunnable(LoadingActivity la)
	{
		activity = la;
	}
	@Override
	public void run() {
		PictureStore.openActivity(activity, HaHaPictureMainActivity.class);
		activity.finish();
	}
}
