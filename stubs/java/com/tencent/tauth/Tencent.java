/*
 * Stand-in for the QQ SDK's entry object (com.tencent.tauth.Tencent), which can't be had. shareToQzone plays
 * the QQ app: it accepts the share, keeps its parameters in lastQzoneShare and reports completion to the
 * listener at once (no network, no QQ app), so onActivityResult has nothing left to deliver. login plays the
 * QQ sign-in: it completes at once with an access_token and openid made for that call.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public class Tencent {

	/** The parameters of the last Qzone share given. */
	public static volatile Bundle lastQzoneShare;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		lastQzoneShare = params;
		listener.onComplete(new JSONObject());
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.put("openid", Long.toHexString(new Random().nextLong()).toUpperCase());
		listener.onComplete(new JSONObject(values));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
