/*
 * Dialog button handler on the note publishing screen whose click only cancels the dialog; the
 * stored activity is not used.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class PublishNoteDismissListener implements DialogInterface.OnClickListener {

	final HaHaPublishNoteActivity activity;
	
	PublishNoteDismissListener(HaHaPublishNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
