package com.allerex.hahapicture.oauth;

/**
 * Ids the social SDKs are created with. The real QQ app id is not in the sources; this
 * placeholder only has to be the same at every call.
 */
public class SocialConfig {
	public static final String QQ_APP_ID = "qq_app_id";
}
