/*
 * Cancels the dialog whose button was pressed, whatever the which value, and does no other work on
 * the stored activity reference.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class CancelDialogThirdListener implements DialogInterface.OnClickListener {
	final HaHaPublishCommentActivity activity;
	
	/**
	 * parent of this  is HaHaPublishCommentActivity
	 */
	
	CancelDialogThirdListener(HaHaPublishCommentActivity haHaPublishCommentActivity) {
		this.activity = haHaPublishCommentActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
