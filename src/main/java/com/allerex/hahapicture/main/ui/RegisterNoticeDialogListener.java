/*
 * Cancels the register notice dialog whichever button is pressed, so it closes the same way a
 * back-key cancel would.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class RegisterNoticeDialogListener implements android.content.DialogInterface.OnClickListener {
	final HaHaBaseRegisterActivity activity;

	RegisterNoticeDialogListener (HaHaBaseRegisterActivity registActivity) {
		activity = registActivity;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		/*
	     * 關閉Dialog
	     */
		dialog.cancel();
	}
}
