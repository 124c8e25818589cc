/*
 * Submits the detail registration off the UI thread: onPreExecute shows dialog 1, doInBackground
 * calls the activity's submitRegister, and onPostExecute hands the Integer result back.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;

//后台提交注册信息
public class DetailRegisterTask extends AsyncTask{
	
	final HaHaDetailRegisterActivity activity;

	public DetailRegisterTask(HaHaDetailRegisterActivity activity) {
		this.activity = activity;
	}
	
	protected Integer runInBackground(Object ... params) {
		return activity.submitRegister(activity);
	}
	
	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		// A result of 1 clears the nickname first; every other value is shown without clearing.
		if(result.intValue() == 1){
			activity.clearNickname();
		}
		activity.showRegisterResult(result);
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
