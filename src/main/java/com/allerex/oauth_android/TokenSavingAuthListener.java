/*
 * Wraps the caller's listener for the login dialog. Every callback is logged under OAuthManager's
 * tag and forwarded when a listener was given. A token whose session is valid is saved to the
 * manager's TokenStore before the caller sees it.
 */
package com.allerex.oauth_android;

import android.util.Log;

import com.allerex.oauth_android.token.AccessToken;

class TokenSavingAuthListener implements OAuthListener {
	final OAuthManager manager;
	final OAuthListener listener;
	TokenSavingAuthListener(OAuthManager manager, OAuthListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onCancel() {
		Log.d(OAuthManager.TAG, "cancel");
		if (listener != null) {
			listener.onCancel();
		}
	}

	@Override
	public void onToken(AccessToken token) {
		Log.d(OAuthManager.TAG, "token received");

		if (token.isSessionValid()) {
			manager.tokenStore.save(manager.context, token);
		}

		if (this.listener != null) {
			this.listener.onToken(token);
		}
	}

	@Override
	public void onError(String error) {
		Log.d(OAuthManager.TAG, "error: " + error);

		if (this.listener != null) {
			this.listener.onError(error);
		}
	}

}
