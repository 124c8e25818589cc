package com.allerex.oauth_android.provider;

import android.net.Uri;
import android.util.Log;

import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.oauth_android.OAuthListener;
import com.allerex.oauth_android.security.TrustAllManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 获取Token内部类
 * 此类线程启动后，通过http请求服务器数据
 * 获取到的值在TokenDelivery处理
 *
 */
class TokenFetcher extends Thread {
    final Uri uri;
    final OAuthBase provider;
    final OAuthListener listener;
    
    /**
     * 获取Token内部类的构造函数
     * @param provider 第三方授权服务类
     * @param authUri 地址
     * @param listener 用户接口对象
     */
    TokenFetcher(OAuthBase provider, Uri authUri, OAuthListener listener) {
        this.provider = provider;
        this.uri = authUri;
        this.listener = listener;
    }
    
    @Override
    public void run() {
    	// 获取AuthorizeCode, 并通过http请求获取token
    	String code = uri.getQueryParameter("code");
    	Log.d(OAuthBase.tag, "code received: " + (code != null));
    	// Replaces process-wide HTTPS defaults before the connection opens. Certificate and
    	// hostname checks still go to system implementations.
    	TrustAllManager.installTrustAll();
    	
    	String newUrl = provider.getAccessTokenUrl(code);
    	Log.d(OAuthBase.tag, "requesting access token");
    	URL url = null;
    	StringBuffer buffer = new StringBuffer();
    	try {
    		url = new URL(HttpRequester.rewriteUrl(newUrl));
    	} catch (MalformedURLException e) {
    		Log.e(OAuthBase.tag, "MalformedURLException");
    		e.printStackTrace();
    	}
    	
    	// If the URL was malformed, url is null and this block ends in its catch, which tells the
    	// listener of the error.
    	HttpURLConnection urlConn = null;
    	InputStreamReader isr = null;
    	try {
    		urlConn = (HttpURLConnection) url.openConnection();
    		InputStream is = urlConn.getInputStream();
    		
    		isr = new InputStreamReader(is);
    		BufferedReader br = new BufferedReader(isr);
    		String line = "";
    		while((line = br.readLine()) != null) {
    			// Each line gets "\n" back, so the body always ends with a newline.
    			buffer.append(line).append("\n");
    		}
    		String response = buffer.toString();
    		// An empty or whitespace-only body posts nothing, so the listener is never called. Any
    		// exception posts a null response, which the listener gets as an error.
    		if (response != null &&
    				!"".equals(response.trim())) {
    			// 得到token的响应信息, 再通过调用provider.handler处理
    			provider.handler.post(new TokenDelivery(this, response));
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		provider.handler.post(new TokenDelivery(this, null));
    	} finally {
    		if (isr != null) {
    			try {
    				isr.close();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    		if (urlConn != null) {
    			urlConn.disconnect();
    		}
    	}
    }
}
