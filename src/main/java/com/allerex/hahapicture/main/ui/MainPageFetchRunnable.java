/*
 * Carries a query string, offset, top and step from the caller into a later call to the activity's
 * updateNoteState, so that call happens on whichever thread runs this runnable.
 */
package com.allerex.hahapicture.main.ui;

class MainPageFetchRunnable implements Runnable {

	final HaHaMainPageActivity activity;
	final String query;
	final int offset;
	final int top;
	final int step;

    MainPageFetchRunnable(HaHaMainPageActivity activity, String query, int offset,
			int top, int step) {
		this.activity = activity;
		this.query = query;
		this.offset = offset;
		this.top = top;
		this.step = step;
	}

	@Override
	public void run() {
		activity.updateNoteState(query, offset, top, step);
	}

}
