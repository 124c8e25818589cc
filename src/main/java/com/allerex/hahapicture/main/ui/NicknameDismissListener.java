/*
 * Dialog button handler that only cancels the dialog, the same as NicknameCancelListener; the
 * stored activity is not read.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class NicknameDismissListener implements DialogInterface.OnClickListener {
	final HaHaInputNicknameActivity activity;

	NicknameDismissListener(HaHaInputNicknameActivity editActivity) {
		activity = editActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
