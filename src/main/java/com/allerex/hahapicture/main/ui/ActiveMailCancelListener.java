/*
 * Dialog button handler for the mail activation screen whose click only cancels the dialog; the
 * stored activity is not read here.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class ActiveMailCancelListener implements DialogInterface.OnClickListener {

	final HaHaActiveMailActivity activity;
	
	ActiveMailCancelListener(HaHaActiveMailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
