/*
 * Gives the title action text a pressed color while a finger is down on the view and restores
 * white on release or cancel.
 */
package com.allerex.hahapicture.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.allerex.hahapicture.R;

class DetailNoteTouchListener implements View.OnTouchListener{
	
	final HaHaDetailNoteActivity activity;
	
	public DetailNoteTouchListener(HaHaDetailNoteActivity ha){
		this.activity = ha;
	}

	@Override
	public boolean onTouch (View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.actionText.setTextColor(activity.getResources()
					.getColor(R.color.haha_title_action_press_down));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.actionText.setTextColor(activity.getResources().getColor(
					R.color.white));
			break;
		}
		// Returning false leaves the event unconsumed so the view's own handling, such as a click,
		// still runs.
		return false;
	}


}
