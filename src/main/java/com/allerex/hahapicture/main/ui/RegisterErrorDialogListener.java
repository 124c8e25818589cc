/*
 * Closes the register error dialog on any button by cancelling it, which also fires the dialog's
 * cancel listener if one is set; which is ignored.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class RegisterErrorDialogListener implements android.content.DialogInterface.OnClickListener{
	
	final HaHaBaseRegisterActivity  activity;
	
	RegisterErrorDialogListener(HaHaBaseRegisterActivity registActivity){
		activity=registActivity;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
