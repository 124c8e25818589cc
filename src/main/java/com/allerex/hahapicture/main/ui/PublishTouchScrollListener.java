/*
 * Once the content box holds more than five lines, asks the parent not to intercept the touch so
 * the box scrolls its own text, and withdraws the request on ACTION_UP.
 */
package com.allerex.hahapicture.main.ui;

import android.view.MotionEvent;
import android.view.View;

/*keep the parent view from intercepting touches while the text box scrolls*/
class PublishTouchScrollListener implements View.OnTouchListener {
	final HaHaPublishNoteActivity activity;
	PublishTouchScrollListener(HaHaPublishNoteActivity pa)
	{
		activity = pa;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int len = activity.contentEdit.getLineCount();
		// At five lines or fewer the parent keeps normal interception, so the outer view does the
		// scrolling.
		if (len > 5) {
			System.err.println("len:" + len);
			v.getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		// Returning false leaves the event to the text box itself.
		return false;
	}
	}
