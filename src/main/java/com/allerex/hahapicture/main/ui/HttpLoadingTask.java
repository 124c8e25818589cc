/*
 * Fetches the loading-screen data from a fixed service URL on a background thread, saves the raw
 * text in AppPrefs and parses its first ad into a KeyValue. Back on the UI thread, a non-null pair
 * has its value loaded as a bitmap sized to the activity's screen width and height.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.KeyValue;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;

class HttpLoadingTask extends
		AsyncTask<Void, Void, KeyValue> {
	final HaHaPictureClassifyActivity activity;

	HttpLoadingTask(HaHaPictureClassifyActivity paramHaHaPictureClassifyActivity) {
		this.activity = paramHaHaPictureClassifyActivity;
	}

	protected KeyValue fetchData(
			Void[] arrayOfVoid) {
		KeyValue pair = null;
		HttpRequester requester = new HttpRequester(
				this.activity,
				"http://www.picture-service.example/my_service/loading");
		String str = requester.getText();
		// Only a successful request is cached and parsed; otherwise null reaches showData, which
		// then loads nothing.
		if (requester.getStatus() == ErrorCode.ERR_NONE) {
			AppPrefs.setLoadingData(this.activity, str);
			pair = WelcomeActivity.parseFirstAd(str);
		}
		return pair;
	}

	protected void showData(KeyValue pair) {
		if (pair != null)
			this.activity.helper.loadBitmap(this.activity,
					pair.value, this.activity.screenWidth,
					this.activity.screenHeight, new BitmapCallback(this));
	}

	@Override
	protected KeyValue doInBackground(Void... arrayOfVoid) {
		return fetchData(arrayOfVoid);
	}

	@Override
	protected void onPostExecute(KeyValue pair) {
		showData(pair);
	}
}
