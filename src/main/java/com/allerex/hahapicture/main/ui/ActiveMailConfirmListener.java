/*
 * Dialog button handler that cancels the dialog and finishes the mail activation screen. When the
 * activity's resultOk flag is set, it first reports RESULT_OK with an empty intent.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ActiveMailConfirmListener implements DialogInterface.OnClickListener {

	final HaHaActiveMailActivity activity;
	
	ActiveMailConfirmListener(HaHaActiveMailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		
		if (activity.resultOk) {
			Intent intent = new Intent();
			activity.setResult(Activity.RESULT_OK, intent);
		}
		activity.finish();
	}

}
