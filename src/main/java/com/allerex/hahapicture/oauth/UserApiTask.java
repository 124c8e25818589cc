package com.allerex.hahapicture.oauth;

import android.content.Context;
import android.os.AsyncTask;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.network.HttpRequester;

import java.util.HashMap;

/**
 * One UserApi request: a form POST (with the session Cookie when cookieName is given), or a
 * DELETE with the Cookie when params is null. The callback gets the body, or null unless the
 * server answered 2xx.
 */
class UserApiTask extends AsyncTask<Void, Void, String> {
	final Context context;
	final String url;
	final String cookieName;
	final String cookieValue;
	final HashMap<String, String> params;
	final ResultCallback callback;

	UserApiTask(Context context, String url, String cookieName, String cookieValue,
			HashMap<String, String> params, ResultCallback callback) {
		this.context = context;
		this.url = url;
		this.cookieName = cookieName;
		this.cookieValue = cookieValue;
		this.params = params;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... unused) {
		HttpRequester requester = new HttpRequester(context, url);
		String body;
		if (params == null) {
			body = requester.deleteWithCookie(cookieName, cookieValue);
		} else if (cookieName == null) {
			body = requester.postForm(params);
		} else {
			body = requester.postFormWithCookie(cookieName, cookieValue, params);
		}
		return requester.getStatus() == ErrorCode.ERR_NONE ? body : null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
