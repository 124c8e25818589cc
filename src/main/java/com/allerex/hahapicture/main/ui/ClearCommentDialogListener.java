/*
 * Confirms clearing a comment by cancelling the dialog, emptying commentEdit, storing an empty
 * title through AppPrefs, then calling finishEditing on the activity, in that order.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

import com.allerex.hahapicture.util.AppPrefs;

class ClearCommentDialogListener implements DialogInterface.OnClickListener {
	final HaHaPublishCommentActivity activity;
	
	/**
	 * parent of this  is HaHaPublishCommentActivity
	 */
	
	ClearCommentDialogListener(HaHaPublishCommentActivity haHaPublishCommentActivity) {
		this.activity = haHaPublishCommentActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		this.activity.commentEdit.setText("");
		AppPrefs.setUpdateTitle(this.activity, "");
		this.activity.finishEditing();
	}

}
