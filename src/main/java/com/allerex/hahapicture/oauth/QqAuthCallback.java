package com.allerex.hahapicture.oauth;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * The outcome of a QQ sign-in: onComplete receives the sign-in reply with "access_token" and
 * "openid", onLogout follows a sign-out.
 */
public interface QqAuthCallback {
	void onComplete(JSONObject values);

	void onError(UiError error);

	void onCancel();

	void onLogout();
}
