/*
 * Stand-in for the Weibo SDK's OAuth2 access token, under the obfuscated name the app calls
 * (com.sina.weibo.sdk.auth.a_2); the Weibo SDK can't be had. a(Context) plays the Weibo sign-in: the first call
 * signs the device's Weibo account in with a token and uid made for that sign-in and keeps them in the app's
 * SharedPreferences; later calls read the same ones back. d() is the access token, c() the uid: the app sends
 * both to its own backend. No network. A token built with new a_2() is empty (not signed in).
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;
import java.util.UUID;

public class a_2 {

	private static final String PREFS = "weibo_sdk_stand_in";

	private String token = "";
	private String uid = "";

	public static synchronized a_2 a(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains("token")) {
			prefs.edit().putString("token", UUID.randomUUID().toString().replace("-", ""))
					.putString("uid", String.valueOf(1000000000L + new Random().nextInt(1000000000)))
					.commit();
		}
		a_2 accessToken = new a_2();
		accessToken.token = prefs.getString("token", "");
		accessToken.uid = prefs.getString("uid", "");
		return accessToken;
	}

	/** The access token. */
	public String d() {
		return token;
	}

	/** The Weibo user id. */
	public String c() {
		return uid;
	}
}
