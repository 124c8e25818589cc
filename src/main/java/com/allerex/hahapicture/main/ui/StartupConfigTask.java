/*
 * Fetches startup loading data over HTTP in the background, saves the raw text to app preferences
 * and parses its first ad entry into a KeyValue. doInBackground delegates to
 * loadConfigInBackground off the main thread. onPostExecute hands the result to onConfigLoaded on
 * the main thread, which requests a screen-sized bitmap for the pair's value. A non-OK status
 * yields null, so no bitmap is requested.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.KeyValue;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;

class StartupConfigTask extends AsyncTask<Void, Void, KeyValue> {

    final HaHaPictureMainActivity activity;

    StartupConfigTask(HaHaPictureMainActivity activity) {
        this.activity = activity;
    }

    protected KeyValue loadConfigInBackground(Void... params) {

        HttpRequester requester = new HttpRequester(activity, "http://www.app-server.example/my_service/loading");
        String result = requester.getText();
        if (requester.getStatus() == ErrorCode.ERR_NONE) {
            AppPrefs.setLoadingData(activity, result);
            return WelcomeActivity.parseFirstAd(result);
        }
        return null;
    }

    protected void onConfigLoaded(KeyValue configPair) {
        if (configPair != null) {
            activity.appUtils.loadBitmap(activity, configPair.value, activity.screenWidth, activity.screenHeight,
                    new BitmapCallbackAdapter(this));
        }
    }

    @Override
    protected KeyValue doInBackground(Void... params) {
        return loadConfigInBackground(params);
    }

    @Override
    protected void onPostExecute(KeyValue result) {
        onConfigLoaded(result);
    }
}
