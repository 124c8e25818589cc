/*
 * Dismisses its dialog by calling cancel on any button press; which button was pressed is ignored
 * and the activity state is not changed.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class CancelDialogSecondListener implements DialogInterface.OnClickListener {
	final HaHaPublishCommentActivity activity;
	
	/**
	 * parent of this  is HaHaPublishCommentActivity
	 */
	
	CancelDialogSecondListener(HaHaPublishCommentActivity haHaPublishCommentActivity) {
		this.activity = haHaPublishCommentActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
