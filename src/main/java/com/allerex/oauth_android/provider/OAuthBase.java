/*
 * Holds an app's client id, secret and redirect URI and leaves each service's endpoint URLs and
 * request parameters to subclasses. requestToken starts a TokenFetcher thread, which reads the
 * code from the callback URI, calls getAccessTokenUrl, and posts the response back through the
 * shared handler as a TokenDelivery that calls the listener. The handler is made with the
 * instance, so it is bound to the looper of the constructing thread, and that thread must have a
 * looper or construction throws.
 */
package com.allerex.oauth_android.provider;

import android.net.Uri;
import android.os.Handler;

import com.allerex.oauth_android.OAuthListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.URLEncoder;

/**
 * 定义第三方账号授权服务类超类
 */
public abstract class OAuthBase {
    protected final static String tag = OAuthBase.class.getSimpleName();
    
    public String clientId = "";
    public String clientSecret = "";
    public String redirectUri = "";
    Handler handler = new OAuthHandler(this);
    
    
    /**
     * 构造方法
     * @param clientId 应用ID
     * @param clientSecret 应用密钥
     * @param redirectUri 应用重定向的URL
     */
    public OAuthBase(String clientId, String clientSecret,
			String redirectUri) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.redirectUri = redirectUri;
	}

	public abstract String getTokenUrl();
	public abstract RequestParams createRefreshParams(String refreshToken);
    
    /**
     * 请求服务器，获取AccessToken的关键方法在TokenFetcher中
     * 此方法提供接口
     * @param authUri 授权回调地址，带有code参数
     * @param listener 接收Token的回调对象
     */
    public void requestToken(Uri authUri, OAuthListener listener) {
    	// Each call starts a new thread, and its result reaches the listener only through handler,
    	// on the constructing thread.
    	TokenFetcher fectcher = new TokenFetcher(this, authUri, listener);
    	fectcher.start();
    }

	protected void executeRequest(AsyncHttpClient client,
			String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}

	public abstract String getAuthorizeUrl();
	public abstract String getAccessTokenUrl(String code);
	public abstract RequestParams createUserInfoParams(String accessToken);
	public abstract String getUserInfoUrl(String accessToken);

	public String getEncodedRedirectUri() {
		// URLEncoder.encode without a charset uses the platform default encoding; subclasses put
		// this result straight into query strings.
		return URLEncoder.encode(redirectUri);
	}
}
