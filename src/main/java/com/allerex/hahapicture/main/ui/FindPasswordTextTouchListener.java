/*
 * Touch listener that dims the action button text on press and restores white on release or
 * cancel; it returns false so the button's own click handling still receives the event.
 */
package com.allerex.hahapicture.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.allerex.hahapicture.R;

//找回密码界面按钮触摸处理
class FindPasswordTextTouchListener implements View.OnTouchListener{
	
	final HaHaFindPasswordActivity activity;

	FindPasswordTextTouchListener(HaHaFindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//按下字体变淡
			activity.actionButton.setTextColor(activity.getResources().getColor(R.color.haha_title_action_press_down));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			//放开恢复
			activity.actionButton.setTextColor(activity.getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
		
		return false;
	}

}
