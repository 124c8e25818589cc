/*
 * Dialog button listener whose only action is to cancel the clicked dialog; the held activity is
 * stored at construction and left untouched by clicks.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class CancelDialogFourthListener implements DialogInterface.OnClickListener {
	final HaHaPublishCommentActivity activity;
	
	/**
	 * parent of this  is HaHaPublishCommentActivity
	 */
	
	CancelDialogFourthListener(HaHaPublishCommentActivity haHaPublishCommentActivity) {
		this.activity = haHaPublishCommentActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
