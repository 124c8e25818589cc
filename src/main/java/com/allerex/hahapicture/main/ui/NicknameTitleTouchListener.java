/*
 * Tints the title action button with the pressed color on touch down, and back to white on release
 * or cancel.
 */
package com.allerex.hahapicture.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.allerex.hahapicture.R;

class NicknameTitleTouchListener implements View.OnTouchListener {
	final HaHaInputNicknameActivity activity;

	NicknameTitleTouchListener(HaHaInputNicknameActivity editActivity) {
		activity = editActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.actionButton.setTextColor(activity.getResources().getColor(
					R.color.haha_title_action_press_down));
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.actionButton.setTextColor(activity.getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the button's own click handling still
		// runs.
		return false;
	}
}
