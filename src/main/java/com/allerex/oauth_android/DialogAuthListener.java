/*
 * Forwards results for an OAuthWebViewClient to its dialog's listener. Only a token dismisses the
 * dialog, and it does so before forwarding; cancel and error leave the dialog showing.
 */
package com.allerex.oauth_android;

import com.allerex.oauth_android.token.AccessToken;

class DialogAuthListener implements OAuthListener {
	final OAuthWebViewClient owner;
	DialogAuthListener(OAuthWebViewClient owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {
		owner.dialog.listener.onCancel();
	}

	@Override
	public void onToken(AccessToken token) {
		owner.dialog.dismiss();
		owner.dialog.listener.onToken(token);
	}

	@Override
	public void onError(String error) {
		System.err.println("error:" + error);
		owner.dialog.listener.onError(error);
	}
}
