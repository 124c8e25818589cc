/*
 * Dialog button handler that cancels the dialog and finishes the publishing screen without
 * clearing the note.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class PublishNoteFinishListener implements DialogInterface.OnClickListener {

	final HaHaPublishNoteActivity activity;
	
	PublishNoteFinishListener(HaHaPublishNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		
		activity.finish();
	}

}
