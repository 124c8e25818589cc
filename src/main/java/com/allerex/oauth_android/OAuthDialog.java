/*
 * Shows a provider's authorization page in a translucent, title-less dialog holding a WebView. The
 * authorize URL is read from the provider once, at construction, and loaded in onCreate after an
 * OAuthWebViewClient is attached. Back presses and the title back button both call the listener's
 * onCancel without a null check. So setListener must be called before the dialog can be shown or
 * cancelled.
 */
package com.allerex.oauth_android;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.oauth_android.provider.OAuthBase;

class OAuthDialog extends Dialog {
	static final String TAG = OAuthDialog.class.getSimpleName();

	private WebView webView;

	/**
	 * Read here, by BackClickListener, and by DialogAuthListener through the web client.
	 */
	OAuthListener listener;
	OAuthBase provider;

	ProgressBar progressBar;

	private String authUrl;

	public OAuthDialog(Context context, OAuthBase provider) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		getWindow().setBackgroundDrawableResource(R.color.global_normal_bg_color);
		this.provider = provider;
		this.authUrl = this.provider.getAuthorizeUrl();
	}

	public void setListener(OAuthListener listener) {
		this.listener = listener;
	}

	@Override
	public void onBackPressed() {
		listener.onCancel();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oauth_jj_webview);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		webView = (WebView) findViewById(R.id.webview);
		// JavaScript and the client are both set before loadUrl, so the authorize page runs
		// scripts and its navigation reaches OAuthWebViewClient from the first load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new OAuthWebViewClient(this));
		
		
		
		((TextView) findViewById(R.id.sui_common_title_text)).setText(R.string.str_jj_login_title);
		
		View text = findViewById(R.id.BTN_TITLE_action);
		text.setVisibility(View.GONE);
		View backbtn = findViewById(R.id.BTN_TITLE_back);
		backbtn.setOnClickListener(new BackClickListener(this));
		

		webView.loadUrl(authUrl);
	}

}
