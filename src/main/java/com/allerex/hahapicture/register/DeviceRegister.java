package com.allerex.hahapicture.register;

import android.content.Context;
import android.util.Log;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the install's UUID with the server: POST form uuid and os=Android to
 * /my_service/device/register. A reply {"result": "1", "uuid": <the uuid>} confirms it, which
 * clears the unconfirmed mark that UuidCheckTask keeps (AppPrefs downloading). Blocking; call it
 * off the main thread.
 */
public class DeviceRegister {
	private static final String TAG = DeviceRegister.class.getSimpleName();
	static final String REGISTER_URL = "http://www.funpics.example/my_service/device/register";

	private final Context context;

	public DeviceRegister(Context context) {
		this.context = context;
	}

	public void registerUuid(String uuid) throws JSONException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uuid", uuid);
		params.put("os", "Android");
		HttpRequester requester = new HttpRequester(context, REGISTER_URL);
		String reply = requester.postForm(params);
		if (requester.getStatus() != ErrorCode.ERR_NONE) {
			Log.w(TAG, "uuid not registered: " + requester.getStatus());
			return;
		}
		JSONObject json = new JSONObject(String.valueOf(reply));
		if ("1".equals(json.getString("result")) && uuid.equals(json.getString("uuid"))) {
			AppPrefs.setDownloading(context, false);
		}
	}
}
