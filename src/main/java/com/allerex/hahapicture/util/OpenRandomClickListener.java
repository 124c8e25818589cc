/*
 * Starts HaHaPictureRandomActivity from the given activity with an explicit intent on every click;
 * the activity is kept both to build the intent and to start it.
 */
package com.allerex.hahapicture.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allerex.hahapicture.main.ui.HaHaPictureRandomActivity;

/** 打开随机图片浏览界面的点击监听器 **/
final class OpenRandomClickListener implements View.OnClickListener {
	private final Activity activity;

	public OpenRandomClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HaHaPictureRandomActivity.class);
		activity.startActivity(intent);
	}
}
