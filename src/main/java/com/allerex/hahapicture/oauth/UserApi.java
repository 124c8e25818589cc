package com.allerex.hahapicture.oauth;

import android.content.Context;

import java.util.HashMap;

/**
 * Client of the app's own account server for third-party sign-ins. Every call runs in the
 * background and hands the reply body (null on failure) to its ResultCallback on the main thread.
 * The requests:
 * <ul>
 * <li>Sign in with a third-party token (verifyToken and its other names): POST form to the given
 * callback URL (e.g. /csna/weibo/callback/) with access_token and uid (for QQ the openid);
 * the reply is the session JSON {sessid, session_name, user}.</li>
 * <li>Bind (bindAccount with token, bindThirdAccount, fetchUserInfo): POST form to
 * /my_service/user/&lt;uid&gt;/bind with Cookie &lt;session_name&gt;=&lt;sessid&gt; and type
 * ("jj", "qq" or "weibo"), access_token and secret (uid or openid); the reply is
 * {"data": {...the bound account...}}.</li>
 * <li>Unbind (bindAccount without token): DELETE /my_service/user/&lt;uid&gt;/bind/&lt;type&gt; with
 * the same Cookie.</li>
 * </ul>
 */
public class UserApi {
	static final String USER_URL = "http://www.funpics.example/my_service/user/";

	public void verifyToken(Context context, String callbackUrl, String token, String uid,
			ResultCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", token);
		params.put("uid", uid);
		new UserApiTask(context, callbackUrl, null, null, params, callback).execute();
	}

	public void requestWeiboLogin(Context context, String callbackUrl, String token, String uid,
			ResultCallback callback) {
		verifyToken(context, callbackUrl, token, uid, callback);
	}

	public void requestAccessToken(Context context, String callbackUrl, String token, String uid,
			ResultCallback callback) {
		verifyToken(context, callbackUrl, token, uid, callback);
	}

	public void loginWithToken(Context context, String callbackUrl, String token, String uid,
			ResultCallback callback) {
		verifyToken(context, callbackUrl, token, uid, callback);
	}

	public void bindAccount(Context context, String sessionName, String sessionId, String userId,
			String type, String token, String secret, ResultCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("access_token", token);
		params.put("secret", secret);
		new UserApiTask(context, USER_URL + userId + "/bind", sessionName, sessionId, params,
				callback).execute();
	}

	public void bindThirdAccount(Context context, String sessionName, String sessionId,
			String userId, String type, String token, String secret, ResultCallback callback) {
		bindAccount(context, sessionName, sessionId, userId, type, token, secret, callback);
	}

	public void fetchUserInfo(Context context, String sessionName, String sessionId,
			String userId, String type, String token, String secret, ResultCallback callback) {
		bindAccount(context, sessionName, sessionId, userId, type, token, secret, callback);
	}

	/** Removes the binding of type from the user. */
	public void bindAccount(Context context, String sessionName, String sessionId, String userId,
			String type, ResultCallback callback) {
		new UserApiTask(context, USER_URL + userId + "/bind/" + type, sessionName, sessionId, null,
				callback).execute();
	}
}
