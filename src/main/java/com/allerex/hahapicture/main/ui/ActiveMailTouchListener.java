/*
 * Gives the activity's action text the pressed color on touch down and restores white on touch up
 * or cancel.
 */
package com.allerex.hahapicture.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.allerex.hahapicture.R;

class ActiveMailTouchListener implements View.OnTouchListener {

	final HaHaActiveMailActivity activity;
	
	ActiveMailTouchListener(HaHaActiveMailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.actionText.setTextColor(activity.getResources().getColor(R.color.haha_title_action_press_down));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.actionText.setTextColor(activity.getResources().getColor(R.color.white));
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's own click handling still
		// runs.
		return false;
	}

}
