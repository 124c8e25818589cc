/*
 * Uploads the given signature off the UI thread: onPreExecute shows dialog 1, doInBackground calls
 * uploadSign with the stored text, and onPostExecute passes the Integer result to
 * handleUploadResult.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;

//后台提交签名
public class InputSignnameSubmitTask extends AsyncTask{
	
	final HaHaInputSignnameActivity activity;
	/**
	 * Set once by the constructor; the execute parameters are ignored.
	 */
	private String signName=null;

	public InputSignnameSubmitTask(HaHaInputSignnameActivity activity,String sign) {
		this.activity = activity;
		this.signName=sign;
	}
	
	protected Integer runInBackground(Object ... params) {
		return activity.uploadSign(activity, signName);
	}
	
	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		activity.handleUploadResult(result);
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
		activity.showDialog(1);
	}

}
