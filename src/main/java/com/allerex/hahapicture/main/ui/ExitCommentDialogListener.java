/*
 * Exit confirmation listener: cancels the dialog, sets RESULT_OK on the activity only when its
 * posted flag is true, then finishes it; otherwise no result is set here.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Activity;
import android.content.DialogInterface;

class ExitCommentDialogListener implements DialogInterface.OnClickListener {
	final HaHaPublishCommentActivity activity;
	
	/**
	 * parent of this  is HaHaPublishCommentActivity
	 */
	
	ExitCommentDialogListener(HaHaPublishCommentActivity haHaPublishCommentActivity) {
		this.activity = haHaPublishCommentActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (activity.posted) {
			activity.setResult(Activity.RESULT_OK);
		}
		activity.finish();
	}

}
