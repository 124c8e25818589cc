/*
 * Runs the mail activation request off the UI thread. onPreExecute shows the activity's dialog 1,
 * doInBackground calls the activity's requestActivation with the stored email, and onPostExecute
 * hands the integer result to showResultDialog back on the UI thread.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;

public class ActiveMailTask extends AsyncTask<Object, Integer, Integer> {

	final HaHaActiveMailActivity activity;
	
	private String email;
	
	public ActiveMailTask(HaHaActiveMailActivity activity, String email) {
		this.activity = activity;
		
		this.email = email;
	}
	
	protected Integer activateInBackground(Object... params) {
		return this.activity.requestActivation(activity, email);
	}
	
	protected void handleActivateResult(Integer result) {
		super.onPostExecute(result);
		
		activity.showResultDialog(result);
	}

	@Override
	protected Integer doInBackground(Object[] params) {
		return this.activateInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		this.handleActivateResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog(1);
	}
	
	
}
