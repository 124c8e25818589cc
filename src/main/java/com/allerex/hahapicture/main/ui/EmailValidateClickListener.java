/*
 * Validates the forgot-password email on click. Empty text, or text failing the pattern, shows a
 * short toast and leaves the dialog open; only a match dismisses it.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.allerex.hahapicture.R;

/**
 * 校验邮件输入框内容的按钮点击监听
 *
 */
class EmailValidateClickListener implements View.OnClickListener {
	final HaHaLoginActivity activity;
	/**
	 * 构造函数
	 * @param activity 登录Activity
	 */
	EmailValidateClickListener(HaHaLoginActivity activity) {	this.activity = activity;	}
	/**
	 * @see 对邮件输入框的输入内容进行合法性判断，合法时关闭对话框
	 */
	@Override
	public void onClick(View v) {
		String account = activity.findPasswordEmail.getText().toString();
		if (null == account || 0 == account.length()) {
			Toast.makeText(activity, R.string.str_base_register_error_null_email, Toast.LENGTH_SHORT).show();
		} else {
			final String validRegExpr = "^[A-Za-z0-9]([\\w\\._]*[a-zA-Z0-9])?@[A-Za-z0-9-_]+(\\.[A-Za-z0-9-_]+)*\\.([A-Za-z]{2,})";
			Pattern p = Pattern.compile(validRegExpr);
			Matcher m = p.matcher(account);
			if (!m.matches())
				Toast.makeText(activity, R.string.str_base_register_error_invalid_email, Toast.LENGTH_SHORT).show();
			else
				activity.findPasswordDialog.dismiss();
		}	
	}
}
