/*
 * Confirm handler for a message dialog: cancels the dialog and then finishes the find-password
 * activity, leaving that screen.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

// 关闭对话框并结束页面
class FindPasswordExitListener implements DialogInterface.OnClickListener{
	
	final HaHaFindPasswordActivity activity;

	FindPasswordExitListener(HaHaFindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//消息对话框按确定处理
		dialog.cancel();
		activity.finish();
	}
	
}
