/*
 * AsyncTask for email login. onPreExecute shows the login progress dialog, and the background step
 * calls the activity's loginByEmail. Back on the UI thread, any code other than 1 clears the
 * password field before handleLoginResult receives the code.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;

/**
 * 开始执行登录的任务类
 *
 */
public class LoginTask extends AsyncTask {
	final HaHaLoginActivity activity;
	private String username;
	private String password; 
	
	public LoginTask(HaHaLoginActivity activity, String email, String password) {
		this.activity = activity;
		this.username  = email;
		this.password = password;		
	}
	/**
	 * 以后台登录线程登录
	 * @see 调用登录方法
	 */
	protected Integer loginInBackground(Object... params) {
		return activity.loginByEmail(activity, username, password);
	}
	/**
	 * 处理登录的结果
	 */
	protected void onLoginResult(Integer session) {
		super.onPostExecute(session);
		
		// Code 1 is treated as success, so the typed password is kept only in that case.
		if (1 != session)
			this.activity.passwordInput.setText("");
		
		this.activity.handleLoginResult(session);
	}
	/**
	 * @return Object 登录结果码
	 */
	protected Object doInBackground(Object[] params) {
		return loginInBackground(params);
	}

	protected void onPostExecute(Object session) {
		onLoginResult((Integer)session);
	}
	/**
	 * @see 在子线程正式登录前弹出登录进度对话框
	 */
	protected void onPreExecute() {
		super.onPreExecute();
		
		activity.showDialog(HaHaLoginActivity.DIALOG_LOGIN_PROGRESS);
	}
}
