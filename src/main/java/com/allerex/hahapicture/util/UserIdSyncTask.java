package com.allerex.hahapicture.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONObject;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.network.HttpRequester;

class UserIdSyncTask implements Runnable {
	final PictureStore accountManager;
	final Context context;

	UserIdSyncTask(PictureStore accountManager, Context context) {
		this.accountManager = accountManager;
		this.context = context;
	}

	@Override
	public void run() {
		try {

			HttpRequester httpRequester;
			// The value stored under ApkDownloadPath serves as this install's UUID. It is
			// generated once and then persisted.
			String uuidString = AppPrefs.getApkDownloadPath(context);
			if (uuidString.equals("")) {
				uuidString = UUID.randomUUID().toString();
				AppPrefs.setApkDownloadPath(context, uuidString);

			}
			String storedUserId = AppPrefs.getUserId(context);
			// With no stored user id, ApkMd5 is cleared and no request is sent.
			if (TextUtils.isEmpty(storedUserId)) {
				AppPrefs.setApkMd5(context, "");
				return;
			}

			String str = accountManager.getUserIdSyncRequest(uuidString,
					storedUserId);

			httpRequester = new HttpRequester(context, str);
			String str2 = httpRequester.getText();
			ErrorCode statusCode = httpRequester.getStatus();

			switch (statusCode) {
			case ERR_NONE:
				JSONObject jsonObject = new JSONObject(String.valueOf(str2));
				String result = jsonObject.getString("result");
				String userId = jsonObject.getString("userid");
				String uuid = jsonObject.getString("uuid");
				// Stores the user id only when result is "1" and the server echoes the same userid
				// and uuid. Any other reply clears it.
				if (result!=null&&result.equals("1")&&storedUserId.equals(userId)&&uuidString.equals(uuid)) {
					AppPrefs.setApkMd5(context, storedUserId);
				}else{
					AppPrefs.setApkMd5(context, "");
				}

				// Success.  帐号保存
				break;
			// Preferences stay unchanged when the status is not ERR_NONE.
			default:
				// Bad!
				break;
			}

		} catch (Exception e) {
			// Missing JSON keys and network failures end up here, and preferences stay untouched.
			e.printStackTrace();
		}
	}
}
