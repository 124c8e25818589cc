/*
 * Touch feedback for the detail screen's action button: a press sets the pressed title color, and
 * a lift or cancel restores white. It returns false so the event still reaches the view's own
 * handling, such as its click listener.
 */
package com.allerex.hahapicture.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.allerex.hahapicture.R;

class TitleTouchListener2 implements View.OnTouchListener {

	TitleTouchListener2(HaHaGoodPageDetailActivity activity){
		this.activity = activity;
	}
	
	final HaHaGoodPageDetailActivity activity;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.actionButton
					.setTextColor(activity
							.getResources()
							.getColor(
									R.color.haha_title_action_press_down));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.actionButton.setTextColor(activity
					.getResources().getColor(
							R.color.white));
			break;
		}
		return false;
	}

}
