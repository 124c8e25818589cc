/*
 * Button handler that closes its dialog through cancel rather than dismiss, ignoring which button
 * was pressed, so any cancel listener also runs.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

/**
 * 对话框取消按钮的点击监听
 *
 */
class LoginDialogCancelListener implements DialogInterface.OnClickListener {
	final HaHaLoginActivity activity;
	/**
	 * 构造函数
	 * @param activity 登录Activity
	 */
	LoginDialogCancelListener(HaHaLoginActivity activity) { this.activity = activity; }
	/**
	 * 处理按钮点击的方法
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
