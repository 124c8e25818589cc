/*
 * Darkens the protocol text to black while pressed and sets it back to the tab-name color on
 * release or cancel.
 */
package com.allerex.hahapicture.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.allerex.hahapicture.R;

class RegisterTouchListener implements android.view.View.OnTouchListener{
	final HaHaBaseRegisterActivity  activity;
		
	RegisterTouchListener(HaHaBaseRegisterActivity registActivity){
		activity=registActivity;
	}

	@Override
	public boolean onTouch (View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		    activity.protocolText.setTextColor(activity.getResources().getColor(R.color.black));
		    break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.protocolText.setTextColor(activity.getResources().getColor(R.color.haha_title_tab_name));
			break;
		}
		// Returns false so the touch is not consumed and the text's click handling still runs.
		return false;
	}
}
