package com.allerex.oauth_android.token;

import android.text.TextUtils;

import com.allerex.oauth_android.provider.OAuthBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An OAuth access token with its refresh token, the uid it was given to and the time it expires
 * (ms since the epoch, 0 when unknown).
 */
public class AccessToken {

	private String accessToken = "";
	private String refreshToken = "";
	private String uid = "";
	private long expiresTime;

	/**
	 * Reads the token endpoint's JSON body. A body that is not JSON gives an empty token, which is
	 * not a valid session.
	 */
	public static AccessToken parse(String body, OAuthBase provider) {
		try {
			return new TokenResponse(new JSONObject(body));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return new AccessToken();
	}

	public static AccessToken fromResponse(String body, OAuthBase provider) {
		return parse(body, provider);
	}

	/** A token is valid while it is set and its expiry time is known and not yet reached. */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(accessToken) && expiresTime != 0
				&& System.currentTimeMillis() < expiresTime;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	/** Seconds from now; 0 leaves the expiry time unknown. */
	public void setExpiresIn(long seconds) {
		if (seconds != 0) {
			expiresTime = System.currentTimeMillis() + seconds * 1000;
		}
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getSecret() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getUid() {
		return uid;
	}

	public String getUserId() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
