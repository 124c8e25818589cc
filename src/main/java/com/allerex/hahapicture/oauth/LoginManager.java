package com.allerex.hahapicture.oauth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.allerex.hahapicture.main.data.IntentActions;
import com.sina.weibo.sdk.auth.a_2;

/**
 * Keeps the Weibo sign-in: WeiboShareManager stores the token and uid that the Weibo SDK hands
 * out, and readAccessToken gives the SDK's token back while one is stored, or an empty token
 * (not signed in) after clearAccessToken.
 */
public class LoginManager {
	private static final String PREFS_NAME = "weibo_login";
	private static final String KEY_TOKEN = "access_token";
	private static final String KEY_UID = "uid";

	private static LoginManager instance;
	private final Context context;

	private LoginManager(Context context) {
		this.context = context;
	}

	public static synchronized LoginManager getInstance(Context context) {
		if (instance == null) {
			instance = new LoginManager(context.getApplicationContext());
		}
		return instance;
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The uid of the signed-in Weibo account, "" when none. */
	public String getUserId() {
		return getPreferences(context).getString(KEY_UID, "");
	}

	static void keepAccessToken(Context context, a_2 token) {
		getPreferences(context).edit().putString(KEY_TOKEN, token.d())
				.putString(KEY_UID, token.c()).commit();
	}

	public static a_2 readAccessToken(Context context) {
		if (TextUtils.isEmpty(getPreferences(context).getString(KEY_TOKEN, ""))) {
			return new a_2();
		}
		return a_2.a(context);
	}

	public static a_2 getAuthToken(Context context) {
		return readAccessToken(context);
	}

	public static a_2 getWeiboAuth(Context context) {
		return readAccessToken(context);
	}

	public static void clearAccessToken(Context context) {
		getPreferences(context).edit().clear().commit();
	}

	public static void clearSession(Context context) {
		clearAccessToken(context);
	}

	public static void clearWeiboAuth(Context context) {
		clearAccessToken(context);
	}

	/** Tells the open screens that the signed-in user or its bindings changed. */
	public static void notifyUserChanged(Context context) {
		context.sendBroadcast(new Intent(IntentActions.ACTION_LOGIN_SUCCESS));
	}
}
