/*
 * Builds an AccessToken from a parsed token response by copying access_token, expires_in,
 * refresh_token and uid. optString and optLong give an empty string or 0 for a missing key instead
 * of throwing.
 */
package com.allerex.oauth_android.token;

import org.json.JSONObject;

/**
 * 公共access token的Response
 *
 */
public class TokenResponse extends AccessToken {
    /**
     * 构造方法
     * @param respJson response转换成的JSONObject对象
     */
    public TokenResponse(JSONObject respJson) {
    	setAccessToken(respJson.optString("access_token"));
    	setExpiresIn(respJson.optLong("expires_in"));
    	setRefreshToken(respJson.optString("refresh_token"));
    	setUid(respJson.optString("uid"));
    }
}
