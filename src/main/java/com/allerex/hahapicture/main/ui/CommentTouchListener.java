/*
 * Touch feedback for the title action: on press actionText takes the pressed colour, on release or
 * cancel it returns to white; other actions leave the colour alone.
 */
package com.allerex.hahapicture.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.allerex.hahapicture.R;

class CommentTouchListener implements View.OnTouchListener {
	final HaHaPublishCommentActivity activity;
	
	/**
	 * parent of this  is HaHaPublishCommentActivity
	 */
	
	CommentTouchListener(HaHaPublishCommentActivity haHaPublishCommentActivity) {
		this.activity = haHaPublishCommentActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.activity.actionText.setTextColor(activity.getResources().getColor(R.color.haha_title_action_press_down));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			this.activity.actionText.setTextColor(activity.getResources().getColor(R.color.white));
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still runs
		// after the colour change.
		return false;
	}
}
