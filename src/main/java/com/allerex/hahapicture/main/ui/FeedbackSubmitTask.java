/*
 * Posts the feedback form off the UI thread. onPreExecute shows a progress dialog, doInBackground
 * builds the form from the activity's fields and posts it, and onPostExecute dismisses that dialog
 * and reports the outcome. The dialog must exist before handleSubmitResult runs, which the
 * AsyncTask call order ensures.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.network.HttpRequester;

import java.util.HashMap;
import java.util.Map;

class FeedbackSubmitTask extends AsyncTask<Void, Integer, Boolean> {

	final HaHaAdviseFeedbackActivity activity;
	
	Dialog progressDialog;
	
	FeedbackSubmitTask(HaHaAdviseFeedbackActivity activity) {
		this.activity = activity;
	}
	
	protected Boolean submitInBackground(Void... params) {
		HashMap<String, String> content = new HashMap<String, String>();
		// A sex of 0 means none was chosen, so the field is left out; the male and female select
		// listeners set 1 and 2.
		if (activity.sex != 0) {
			content.put("sex", String.valueOf(activity.sex));
		}
		content.put("content", activity.feedbackEdit.getText().toString());
		content.put("tel", activity.contactEdit.getText().toString());
		content.put("age", String.valueOf(activity.age));
		HttpRequester requester = new HttpRequester(activity, "http://www.picture-app.example/my_service/feedback");
		requester.postForm(content);
		// Success depends only on the requester's status being ERR_NONE; any other status returns
		// false and keeps the screen open.
		if (requester.getStatus() == ErrorCode.ERR_NONE) {
			return true;
		}

		return false;
	}
	
	protected void handleSubmitResult(Boolean result) {
		progressDialog.dismiss();
		if (result) {
			Toast.makeText(activity, "提交成功", Toast.LENGTH_LONG).show();
			activity.finish();
		} else {
			Toast.makeText(activity, "提交失败", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected Boolean doInBackground(Void[] params) {
		return this.submitInBackground(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.handleSubmitResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new Dialog(activity, R.style.SuiDialogTheme);
		progressDialog.setContentView(R.layout.sui_dialog_progress);
		progressDialog.show();
	}
	
	
}
