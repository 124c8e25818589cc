/*
 * Touch listener that turns the forgot-password text black while pressed and sets it to the
 * press-down color on release. Returning false leaves the event to the view's own handling, so
 * click listeners still fire.
 */
package com.allerex.hahapicture.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.allerex.hahapicture.R;

/**
 * 按下和抬起时切换文字颜色的TextView触摸监听
 *
 */
class LoginFirstTextTouchListener implements View.OnTouchListener {
	final HaHaLoginActivity activity;
	/**
	 * 构造函数
	 * @param activity 登录Activity
	 */
	LoginFirstTextTouchListener(HaHaLoginActivity activity) { this.activity = activity; }
	/**
	 * 处理触摸方法事件的方法
	 * @see 根据触摸的类型，设置TextView的颜色
	 */
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.forgetPasswordText.setTextColor(activity.getResources().getColor(R.color.black));
			break;
		case MotionEvent.ACTION_UP:
			activity.forgetPasswordText.setTextColor(activity.getResources().getColor(R.color.haha_title_action_press_down));
		default:
			break;
		}
		
		return false;
	}
}
