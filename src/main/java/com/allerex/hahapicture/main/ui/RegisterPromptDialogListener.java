/*
 * Cancels the register prompt dialog on any button press; which is ignored, so every button
 * behaves alike and any cancel listener fires.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class RegisterPromptDialogListener implements android.content.DialogInterface.OnClickListener {
	final HaHaBaseRegisterActivity activity;

	RegisterPromptDialogListener (HaHaBaseRegisterActivity registActivity) {
		activity = registActivity;
	}

	/*
	 * DialogInterface.OnClickListener
	 */
	@Override
	public void onClick (DialogInterface dialog, int which) {
        /*
         * 關閉Dialog
         */
		dialog.cancel();
	}

}
