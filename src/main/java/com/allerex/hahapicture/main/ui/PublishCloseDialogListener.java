/*
 * Dialog button listener that cancels its dialog, whichever button was pressed.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class PublishCloseDialogListener implements DialogInterface.OnClickListener {
	final HaHaPublishNoteActivity activity;
	PublishCloseDialogListener(HaHaPublishNoteActivity pa)
	{
		activity = pa;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
