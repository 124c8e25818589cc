/*
 * Click handler for a message dialog button on the signature screen that cancels the dialog and
 * closes it.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class InputSignnameDismissListener implements DialogInterface.OnClickListener{
	
	final HaHaInputSignnameActivity activity;

	InputSignnameDismissListener(HaHaInputSignnameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
