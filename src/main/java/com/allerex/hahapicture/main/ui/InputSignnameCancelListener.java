/*
 * Click handler that cancels the signature dialog, also firing any cancel listener set on it
 * before it closes.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

//取消操作
class InputSignnameCancelListener implements DialogInterface.OnClickListener{
	
	final HaHaInputSignnameActivity activity;

	InputSignnameCancelListener(HaHaInputSignnameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//消息对话框按确定处理
		dialog.cancel();
	}
	
}
