/*
 * Dialog button handler that closes the dialog and opens the login screen for a result. The result
 * comes back to the publishing activity tagged with request code 1001.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;
import android.content.Intent;

class PublishNoteLoginDialogListener implements DialogInterface.OnClickListener {

	final HaHaPublishNoteActivity activity;
	
	PublishNoteLoginDialogListener(HaHaPublishNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Intent intent = new Intent(activity, HaHaLoginActivity.class);
		activity.startActivityForResult(intent, 1001);
	}

}
