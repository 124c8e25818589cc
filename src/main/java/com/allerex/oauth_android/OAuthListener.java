/*
 * Reports how an authorization ends: cancelled, with a token, or with an error.
 */
package com.allerex.oauth_android;

import com.allerex.oauth_android.token.AccessToken;

public interface OAuthListener {
	void onCancel();

	void onToken(AccessToken accessToken);

	void onError(String error);
}
