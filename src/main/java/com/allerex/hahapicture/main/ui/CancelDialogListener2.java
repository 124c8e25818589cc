/*
 * Click listener for a dialog button that cancels the dialog and nothing more, keeping a reference
 * to its HaHaPublishCommentActivity from construction.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final HaHaPublishCommentActivity activity;
	
	/**
	 * parent of this  is HaHaPublishCommentActivity
	 */
	
	CancelDialogListener2(HaHaPublishCommentActivity haHaPublishCommentActivity) {
		this.activity = haHaPublishCommentActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
