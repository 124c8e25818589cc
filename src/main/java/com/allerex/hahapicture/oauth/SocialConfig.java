package com.allerex.hahapicture.oauth;

/**
 * Ids the social SDKs are created with. The real QQ app id and the client of the app's own OAuth
 * account ("jj") are not in the sources; these placeholders only have to be the same at every
 * call (and, for the OAuth client, the ones the account server knows).
 */
public class SocialConfig {
	public static final String QQ_APP_ID = "qq_app_id";

	public static final String JJ_CLIENT_ID = "hahapicture";
	public static final String JJ_CLIENT_SECRET = "hahapicture_secret";
	public static final String JJ_REDIRECT_URI = "http://www.funpics.example/csna/app/redirect/";
}
