/*
 * Background job that checks the stored identifier with the server and records the result in the
 * downloading flag. An empty stored value sets the flag false without sending a request. A reply
 * with result "1" that echoes the same uuid sets the flag false; any other parsed reply sets it
 * true.
 */
package com.allerex.hahapicture.util;

import android.content.Context;

import org.json.JSONObject;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.network.HttpRequester;

class UuidCheckTask implements Runnable {
	final PictureStore accountManager;
	final Context context;

	UuidCheckTask(PictureStore accountManager, Context context) {
		this.accountManager = accountManager;
		this.context = context;
	}

	@Override
	public void run() {
		try {

			HttpRequester httpRequester;
			String uuidString = AppPrefs.getApkDownloadPath(context);
			if (uuidString.equals("")) {
				AppPrefs.setDownloading(context, false);
				return;

			}

			String str = accountManager.getUuidCheckRequest(uuidString);

			httpRequester = new HttpRequester(context, str);
			String str2 = httpRequester.getText();
			ErrorCode statusCode = httpRequester.getStatus();

			// Statuses other than ERR_NONE, and JSON errors such as a missing key, leave the flag
			// unchanged.
			switch (statusCode) {
			case ERR_NONE:
				JSONObject jsonObject = new JSONObject(String.valueOf(str2));
				String result = jsonObject.getString("result");
				String uuid = jsonObject.getString("uuid");
				if (result!=null&&result.equals("1")&&uuidString.equals(uuid)) {
					AppPrefs.setDownloading(context, false);
					
				}else{
					AppPrefs.setDownloading(context, true);
				}

				// Success.  帐号保存
				break;
			default:
				// Bad!
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
