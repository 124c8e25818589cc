/*
 * Click handler for a dialog button that only cancels the dialog; cancel also fires any cancel
 * listener set on it, then closes it.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

//取消操作
class DetailRegisterCancelListener implements DialogInterface.OnClickListener{
	
	final HaHaDetailRegisterActivity activity;

	DetailRegisterCancelListener(HaHaDetailRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
