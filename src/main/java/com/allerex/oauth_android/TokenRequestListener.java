/*
 * Handles the token endpoint's reply. A successful body is parsed with the manager's provider,
 * stored only if its session is valid, and passed to the listener either way. A failure forwards
 * the response content as the error. The listener may be null.
 */
package com.allerex.oauth_android;

import com.allerex.oauth_android.token.AccessToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

class TokenRequestListener extends AsyncHttpResponseHandler {
	final OAuthManager manager;
	final OAuthListener listener;
	TokenRequestListener(OAuthManager manager, OAuthListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String result) {
		AccessToken token = AccessToken.parse(result,	manager.provider);

		if (token.isSessionValid()) {
			manager.tokenStore.save(this.manager.context, token);
		}

		if (this.listener != null) {
			this.listener.onToken(token);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		if (this.listener != null) {
			this.listener.onError(content);
		}

	}
}
