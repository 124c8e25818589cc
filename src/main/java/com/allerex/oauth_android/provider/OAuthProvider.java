package com.allerex.oauth_android.provider;

import com.a.a.a.k;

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
	public k createRefreshParams(
			String refreshToken) {
		k params = new k();
		params.a("client_id", clientId);
		params.a("client_secret", clientSecret);
		params.a("grant_type", "refresh_token");
		params.a("refresh_token", refreshToken);

		return params;
	}

	@Override
	public String getAuthorizeUrl() {
		StringBuilder urlBuilder = new StringBuilder("https://auth.service.example/oauth/authorize.php");
		urlBuilder.append("?client_id=").append(clientId);
		urlBuilder.append("&response_type=code");
		urlBuilder.append("&display=wap");
		// Only the redirect URI is percent-encoded. clientId is appended as-is, so it must already
		// be URL-safe.
		urlBuilder.append("&redirect_uri=").append(getEncodedRedirectUri());

		return urlBuilder.toString();
	}

	@Override
	public String getAccessTokenUrl(String code) {
		StringBuilder builder  = new StringBuilder("https://auth.service.example/oauth/token.php");
		builder.append("?client_id=").append(clientId);
		builder.append("&app_secret=").append(clientSecret);
		builder.append("&grant_type=authorization_code");
		builder.append("&redirect_uri=").append(getEncodedRedirectUri());
		// A null code is appended as the literal text "null".
		builder.append("&code=").append(code);

		return builder.toString();
	}

	@Override
	public String getUserInfoUrl(String accessToken) {
		StringBuilder builder  = new StringBuilder("https://auth.service.example/api/api.php");
		builder.append("?method=GetUserInfo");
		builder.append("&oauth_consumer_key=").append(clientId);
		builder.append("&access_token=").append(accessToken);
		// clientip is always sent with an empty value.
		builder.append("&clientip=");
		return builder.toString();
	}

	@Override
	public k createUserInfoParams(String accessToken) {
		// Always returns null, so callers must handle null params. User info parameters travel in
		// getUserInfoUrl's query string.
		return null;
	}
}
