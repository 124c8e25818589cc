package com.allerex.oauth_android;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress bar while a page of the authorize dialog loads, reports load errors to the
 * dialog's listener, and catches the redirect to the provider's redirect URI: its "code" query
 * parameter is exchanged for a token, which DialogAuthListener hands on.
 */
class OAuthWebViewClient extends WebViewClient {
	final OAuthDialog dialog;

	OAuthWebViewClient(OAuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(dialog.provider.redirectUri)) {
			dialog.provider.requestToken(Uri.parse(url), new DialogAuthListener(this));
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		dialog.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		dialog.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		dialog.progressBar.setVisibility(View.GONE);
		dialog.listener.onError(description);
	}
}
