/*
 * Uploads a nickname off the main thread: onPreExecute shows the progress dialog, doInBackground
 * calls the activity's uploadNickname, and onPostExecute passes the returned code to
 * showResultDialog.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;

public class NicknameSubmitTask extends AsyncTask {
	private String nickname;
	final HaHaInputNicknameActivity activity;

	public NicknameSubmitTask(HaHaInputNicknameActivity editActivity, String submitText) {
		activity = editActivity;
		nickname = submitText;
	}

	protected Integer submitInBackground(Object... objParams) {
		return activity.uploadNickname(activity, nickname);
	}

	protected void onSubmitResult(Integer result) {
		super.onPostExecute(result);
		activity.showResultDialog(result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.submitInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast holds because doInBackground returns the Integer produced by uploadNickname.
		onSubmitResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog(activity.DIALOG_PROGRESS);
	}
}
