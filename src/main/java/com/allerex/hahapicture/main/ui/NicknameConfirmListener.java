/*
 * Dialog button handler that closes the nickname screen. It returns the nickname under
 * "result_input_nickname" with RESULT_OK only when nicknameSaved is set; otherwise no result is
 * set before finish().
 */
package com.allerex.hahapicture.main.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class NicknameConfirmListener implements DialogInterface.OnClickListener {
	final HaHaInputNicknameActivity activity;

	NicknameConfirmListener(HaHaInputNicknameActivity editActivity) {
		activity = editActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (activity.nicknameSaved) {
			Intent data = new Intent();
			data.putExtra("result_input_nickname", activity.nickname);
			activity.setResult(Activity.RESULT_OK, data);
		}
		activity.finish();
	}
}
