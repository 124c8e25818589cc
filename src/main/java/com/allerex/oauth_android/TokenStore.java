/*
 * Persists one provider's access token, refresh token, uid and expiry time in the private "oauth"
 * preferences file. Each key name is suffixed with "-" and the prefix, so several providers can
 * share the file without colliding. The three strings are encrypted with DesCrypto under a
 * device-derived key, while the expiry is stored as a plain long.
 */
package com.allerex.oauth_android;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.allerex.oauth_android.token.AccessToken;
import com.allerex.oauth_android.security.DesCrypto;
import com.allerex.oauth_android.security.DeviceKeyUtil;

public class TokenStore {
	private static String PREFS_NAME = "oauth";

	private String uidKey = "uid";
	private String accessTokenKey = "access_token";
	private String refreshTokenKey = "refresh_token";
	private String expiresTimeKey = "expires_time";

	/**
	 * For the prefix "Foo", the keys become uid-Foo, access_token-Foo, refresh_token-Foo and
	 * expires_time-Foo.
	 */
	public TokenStore(String prefix) {
		uidKey = uidKey + "-" + prefix;
		accessTokenKey = accessTokenKey + "-" + prefix;
		refreshTokenKey = refreshTokenKey + "-" + prefix;
		expiresTimeKey = expiresTimeKey + "-" + prefix;
	}

	/**
	 * Clears every entry in the file, so tokens kept under other prefixes are removed too.
	 */
	public void clear(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.clear();
		ed.commit();
	}

	public void save(Context context, AccessToken accessToken) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		String key = DeviceKeyUtil.getDeviceKey(context);
		DesCrypto descrpt = new DesCrypto(key);
		ed.putString(accessTokenKey, descrpt.encryptString(accessToken.getAccessToken()));
		ed.putLong(expiresTimeKey, accessToken.getExpiresTime());
		ed.putString(refreshTokenKey,
				descrpt.encryptString(accessToken.getRefreshToken()));
		ed.putString(uidKey, descrpt.encryptString(accessToken.getUid()));
		ed.commit();
	}
	/**
	 * Decrypts each stored string, reading "" for a missing key, and reads 0 for a missing expiry.
	 */
	public AccessToken load(Context context) {
		AccessToken accessToken = new AccessToken();
		String key = DeviceKeyUtil.getDeviceKey(context);
		DesCrypto descrpt = new DesCrypto(key);
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		accessToken.setAccessToken(descrpt.decryptString(prefs.getString(accessTokenKey,
				"")));
		accessToken.setExpiresTime(prefs.getLong(expiresTimeKey, 0));
		accessToken.setRefreshToken(descrpt.decryptString(prefs
				.getString(refreshTokenKey, "")));
		accessToken.setUid(descrpt.decryptString(prefs.getString(uidKey, "")));

		// A token whose access token is null or empty after decryption counts as none, so callers
		// get null rather than a blank AccessToken. Expiry is not checked here.
		if (TextUtils.isEmpty(accessToken.getAccessToken())) {
			return null;
		}

		return accessToken;
	}

	/**
	 * Reads only the uid, using the same key and decryption as load, without checking whether a
	 * token exists.
	 */
	public String loadUid(Context context) {
		String key = DeviceKeyUtil.getDeviceKey(context);
		DesCrypto descrpt = new DesCrypto(key);
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return descrpt.decryptString(prefs.getString(uidKey, ""));
	}

}
