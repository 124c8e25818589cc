/*
 * Dialog button handler for the feedback screen whose click does nothing; the stored activity is
 * not used.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class FeedbackNoopListener implements DialogInterface.OnClickListener {

	final HaHaAdviseFeedbackActivity activity;
	
	FeedbackNoopListener(HaHaAdviseFeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}

}
