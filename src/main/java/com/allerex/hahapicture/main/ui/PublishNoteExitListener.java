/*
 * Exit handler that cancels the dialog, discards the unsent note through clearNote and then
 * finishes the publishing screen.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class PublishNoteExitListener implements DialogInterface.OnClickListener {

	final HaHaPublishNoteActivity activity;
	
	PublishNoteExitListener(HaHaPublishNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		
		activity.clearNote();
		
		activity.finish();
	}

}
