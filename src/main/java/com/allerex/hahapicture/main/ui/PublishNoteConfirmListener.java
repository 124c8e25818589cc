/*
 * Confirm handler that closes the dialog and starts a NotePublishTask. The task takes the content
 * text as its title and the activity's image path, and is kept in activity.publishTask.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class PublishNoteConfirmListener implements DialogInterface.OnClickListener {

	final HaHaPublishNoteActivity activity;
	
	PublishNoteConfirmListener(HaHaPublishNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

		String title = this.activity.contentEdit.getText().toString();
		
		this.activity.publishTask = new NotePublishTask(activity, title, activity.imagePath); 
		this.activity.publishTask.execute();
	}

}
