/*
 * Click handler that cancels the find-password dialog, which also fires any cancel listener set on
 * it before it closes.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

//关闭对话框
class FindPasswordDialogCancelListener implements DialogInterface.OnClickListener{
	
	final HaHaFindPasswordActivity activity;

	FindPasswordDialogCancelListener(HaHaFindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
