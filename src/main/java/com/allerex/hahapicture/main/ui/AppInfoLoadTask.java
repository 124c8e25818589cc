/*
 * Downloads a startup payload on a background thread, caches it in preferences, parses its first
 * ad entry, then, on completion, asks the activity's image loader for that entry's image at screen
 * size. doInBackground and onPostExecute only cast and forward to fetchAppInfo and applyAppInfo.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.KeyValue;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;

@SuppressWarnings("rawtypes")
class AppInfoLoadTask extends AsyncTask {
	final HaHaMainPageActivity activity;
    AppInfoLoadTask(HaHaMainPageActivity activity) {
		this.activity = activity;
	}
	protected KeyValue fetchAppInfo(Void... params) {
		KeyValue info = null;
		String url = "http://www.service.example/my_service/loading";
		HttpRequester requester = new HttpRequester(activity, url);
		String result = requester.getText();		
		ErrorCode errorCode = requester.getStatus();
		// Only a successful request is cached and parsed; any other status leaves info null, so
		// applyAppInfo skips the image load.
		if (errorCode == ErrorCode.ERR_NONE) {
			AppPrefs.setLoadingData(activity, result);
			info = WelcomeActivity.parseFirstAd(result);
		}
		return info;
	}
	
	protected void applyAppInfo(KeyValue info) {
		if (info != null) {
			activity.imageLoader.loadImage(activity, info.value,activity.screenWidth, activity.screenHeight,
					new BitmapLoadCallback(this));
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchAppInfo((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyAppInfo((KeyValue)result);
	}
}
