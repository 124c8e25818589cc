/*
 * Checks host names by passing each call to whatever HostnameVerifier was the process default when
 * this object was made. installTrustAll makes a new one on every call, each capturing the one
 * installed before it, so calls pass down that chain to the first captured system verifier.
 */
package com.allerex.oauth_android.security;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 主机名校验，交给创建时系统默认的HostnameVerifier完成
 */
final class AllowAllHostnameVerifier implements HostnameVerifier {
	// 在替换默认校验器之前取得
	private final HostnameVerifier systemVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return systemVerifier.verify(hostname, session);
	}
    
}
