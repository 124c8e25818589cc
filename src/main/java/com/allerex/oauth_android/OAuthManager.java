/*
 * Ties one OAuth provider to a TokenStore keyed by the provider's class simple name. authorize
 * shows an OAuthDialog whose results pass through TokenSavingAuthListener. requestToken posts the
 * provider's refresh parameters to its token URL and handles the reply with TokenRequestListener.
 * Both paths save a session-valid token before notifying the caller's listener.
 */
package com.allerex.oauth_android;

import android.content.Context;

import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.oauth_android.provider.OAuthBase;
import com.allerex.oauth_android.token.AccessToken;
import com.loopj.android.http.AsyncHttpClient;

public class OAuthManager {
	static final String TAG = OAuthManager.class.getSimpleName();

	Context context;
	OAuthBase provider;
	TokenStore tokenStore;

	public OAuthManager(Context context, OAuthBase provider) {
		this.context = context;
		this.provider = provider;
		this.tokenStore = new TokenStore(this.provider.getClass().getSimpleName());
	}

	public OAuthBase getProvider() {
		return provider;
	}

	public void authorize(OAuthListener listener) {
		OAuthDialog dialog = new OAuthDialog(context, provider);
		dialog.setListener(new TokenSavingAuthListener(this, listener));
		dialog.show();
	}

	/** 如果返回AccessToken非空可以使用，可以次数再检查是否过期 */
	public void requestToken(String code, OAuthListener listener) {
		AsyncHttpClient client = new AsyncHttpClient();

		String url = provider.getTokenUrl();
		if (url == null) {
			// A provider with no token endpoint returns null here, and the call fails at once
			// instead of posting.
			throw new UnsupportedOperationException();
		}

		client.post(HttpRequester.rewriteUrl(url), provider.createRefreshParams(code),
				new TokenRequestListener(this, listener));
	}

	public AccessToken getSavedToken() {
		return this.tokenStore.load(context);
	}
	
	public void clearToken() {
		this.tokenStore.clear(context);
	}
}
