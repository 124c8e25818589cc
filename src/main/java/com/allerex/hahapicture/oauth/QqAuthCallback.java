package com.allerex.hahapicture.oauth;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * The outcome of a QQ sign-in: onComplete receives the sign-in reply with "access_token" and
 * "openid", onLogout follows a sign-out. As the listener of Tencent.login it gets that reply as a JSONObject.
 */
public interface QqAuthCallback extends IUiListener {
	default void onComplete(Object response) {
		onComplete((JSONObject) response);
	}

	void onComplete(JSONObject values);

	void onError(UiError error);

	void onCancel();

	void onLogout();
}
