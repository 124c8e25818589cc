/*
 * Dialog button handler for the register detail screen that only cancels the dialog; the stored
 * activity is not used.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class NoteDetailRegisterCancelListener implements DialogInterface.OnClickListener {
	final HaHaDetailRegisterActivity activity;

	NoteDetailRegisterCancelListener(HaHaDetailRegisterActivity hahaDetailRegisterActivity) {
		activity = hahaDetailRegisterActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
