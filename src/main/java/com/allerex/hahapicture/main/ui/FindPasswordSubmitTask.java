/*
 * Sends a password reset request for the given account off the UI thread: onPreExecute shows the
 * progress dialog, doInBackground calls requestPasswordReset, and onPostExecute passes the Integer
 * result to showResultDialog.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;

//后台执行找回密码请求
public class FindPasswordSubmitTask extends AsyncTask{
	
	final HaHaFindPasswordActivity activity;
	/**
	 * Captured at construction, so later edits to the input don't change the account sent.
	 */
	private String account;

	public FindPasswordSubmitTask(HaHaFindPasswordActivity activity, String account) {
		this.activity = activity;
		this.account = account;
	}
	
	protected Integer runInBackground(Object ... params) {
		return activity.requestPasswordReset(activity, account);
	}
	
	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		activity.showResultDialog(result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return runInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Integer)result);	
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog(activity.DIALOG_PROGRESS);
	}

}
