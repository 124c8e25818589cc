/*
 * Click handler that empties the forgot-password email field held by the login activity; the
 * dialog itself stays open.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

/**
 * 清除邮件输入框内容的按钮点击监听
 *
 */
class ClearEmailClickListener implements View.OnClickListener {

	final HaHaLoginActivity activity;
	/**
	 * 构造函数
	 * @param activity 登录Activity
	 */
	ClearEmailClickListener(HaHaLoginActivity activity) { this.activity = activity; }
	/**
	 * @see 设置输入框内容为空
	 */
	public void onClick(View view) {
		activity.findPasswordEmail.setText("");
	}
}
