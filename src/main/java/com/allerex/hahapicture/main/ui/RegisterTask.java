/*
 * Runs email registration off the UI thread: onPreExecute shows the login progress dialog,
 * doInBackground calls registerByMail with the stored name and password, and onPostExecute hands
 * the integer result to the activity. A result of 1 clears the email field and saves the user name
 * before the result dialog, which is shown for every result.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;

import com.allerex.hahapicture.util.AppPrefs;

public class RegisterTask extends AsyncTask<Object, android.os.Bundle, Integer> {

	final HaHaBaseRegisterActivity  activity;
	
	private String username ,password;
	
	public RegisterTask(HaHaBaseRegisterActivity registActivity,String name, String pwd){
		activity=registActivity;
		username = name;
		password = pwd;
	}
	
	/**
	 * params are ignored; the credentials come from the constructor.
	 */
	protected Integer register (Object... params) {

		// call register api
		return activity.registerByMail(activity, username, password);
	}

	protected void onRegisterResult (Integer result) {
		super.onPostExecute(result);
		
		// Only 1 has extra work here; every result still reaches showResultDialog.
		switch (result) {
		case 1:
			activity.clearEmail();
			// update cached user.
			if (username != null) {
				AppPrefs.setUpdateUrl(activity, username);
			}
			break;
		}

		activity.showResultDialog(result, username, password);
	}



	@Override
	protected void onPreExecute () {
		super.onPreExecute();
		activity.showDialog(HaHaBaseRegisterActivity.DIALOG_LOGIN_PROGRESS);
	}

	@Override
	protected void onPostExecute (Integer result) {
		onRegisterResult(result);
	}

	@Override
	protected Integer doInBackground (Object... params) {
		return register(params);
	}
}
