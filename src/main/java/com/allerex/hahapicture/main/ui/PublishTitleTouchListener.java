/*
 * Gives the title action button a pressed color while a touch is down and restores white on
 * release or cancel. Returning false lets the touch go on to the view's other handlers.
 */
package com.allerex.hahapicture.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.allerex.hahapicture.R;

class PublishTitleTouchListener implements View.OnTouchListener {
	final HaHaPublishNoteActivity activity;
	PublishTitleTouchListener(HaHaPublishNoteActivity pa)
	{
		activity = pa;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			activity.actionButton.setTextColor(activity.getResources().getColor(R.color.haha_title_action_press_down));
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			activity.actionButton.setTextColor(activity.getResources().getColor(R.color.white));
			break;

		default:

			break;
		}
		return false;
	}
}
