/*
 * Touch listener that dims the login screen's action text on press and restores white on release
 * or cancel; returning false lets the view's click handling still run.
 */
package com.allerex.hahapicture.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.allerex.hahapicture.R;

//登录界面按钮触摸处理
class LoginTextTouchListener implements View.OnTouchListener{
	
	final HaHaLoginActivity activity;

	LoginTextTouchListener(HaHaLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//按下字体变淡
			activity.actionText.setTextColor(activity.getResources().getColor(R.color.haha_title_action_press_down));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			//放开恢复
			activity.actionText.setTextColor(activity.getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
		
		return false;
	}

}
