/*
 * Dialog button handler that closes the signature screen. It returns the text under
 * "result_input_signname" with RESULT_OK only when signUpdated is set; otherwise no result is set
 * before finish().
 */
package com.allerex.hahapicture.main.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class SignnameConfirmListener implements DialogInterface.OnClickListener {
	final HaHaInputSignnameActivity activity;

	SignnameConfirmListener(HaHaInputSignnameActivity editActivity) {
		activity = editActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (activity.signUpdated) {
			Intent data = new Intent();
			data.putExtra("result_input_signname", activity.signName);
			activity.setResult(Activity.RESULT_OK, data);
		}
		activity.finish();
	}
}
