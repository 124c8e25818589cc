/*
 * Fills in OAuthBase with one service's fixed endpoints: the authorize URL shown to the user, the
 * token URL where TokenFetcher exchanges the callback code with a GET carrying all values in the
 * query string, and a user-info URL. Refresh is described as POST parameters for getTokenUrl,
 * while user info is carried by the URL alone.
 */
package com.allerex.oauth_android.provider;

import com.loopj.android.http.RequestParams;

/**
 * OAuth 账号服务类
 */
public class OAuthProvider extends OAuthBase {

	public OAuthProvider(String id, String secret, String redirect) {
		super(id, secret, redirect);
	}

	@Override
	public String getTokenUrl() {
		return "https://auth.service.example/oauth/token.php";
	}

	@Override
	public RequestParams createRefreshParams(
			String refreshToken) {
		RequestParams params = new RequestParams();
		params.put("client_id", clientId);
		params.put("client_secret", clientSecret);
		params.put("grant_type", "refresh_token");
		params.put("refresh_token", refreshToken);

		return params;
	}

	@Override
	public String getAuthorizeUrl() {
		// Only the redirect URI is URL-encoded here; clientId is appended as it stands.
		StringBuilder urlBuilder = new StringBuilder("https://auth.service.example/oauth/authorize.php");
		urlBuilder.append("?client_id=").append(clientId);
		urlBuilder.append("&response_type=code");
		urlBuilder.append("&display=wap");
		urlBuilder.append("&redirect_uri=").append(getEncodedRedirectUri());

		return urlBuilder.toString();
	}

	@Override
	public String getAccessTokenUrl(String code) {
		// TokenFetcher opens this URL with a GET, so the client id, secret, redirect URI and code
		// all travel in the query string; the code is appended as received from the callback.
		StringBuilder builder  = new StringBuilder("https://auth.service.example/oauth/token.php");
		builder.append("?client_id=").append(clientId);
		builder.append("&app_secret=").append(clientSecret);
		builder.append("&grant_type=authorization_code");
		builder.append("&redirect_uri=").append(getEncodedRedirectUri());
		builder.append("&code=").append(code);

		return builder.toString();
	}

	@Override
	public String getUserInfoUrl(String accessToken) {
		StringBuilder builder  = new StringBuilder("https://auth.service.example/api/api.php");
		builder.append("?method=GetUserInfo");
		builder.append("&oauth_consumer_key=").append(clientId);
		builder.append("&access_token=").append(accessToken);
		// clientip is sent with an empty value.
		builder.append("&clientip=");
		return builder.toString();
	}

	@Override
	public RequestParams createUserInfoParams(String accessToken) {
		// Returns null; the user-info request is carried wholly by getUserInfoUrl.
		return null;
	}
}
