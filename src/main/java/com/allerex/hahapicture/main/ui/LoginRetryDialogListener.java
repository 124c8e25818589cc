/*
 * Click handler for a login screen retry dialog that cancels it, firing any cancel listener before
 * closing.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class LoginRetryDialogListener implements DialogInterface.OnClickListener{
	
	final HaHaLoginActivity activity;

	LoginRetryDialogListener(HaHaLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//消息对话框按确定处理
		dialog.cancel();
	}
	
}
