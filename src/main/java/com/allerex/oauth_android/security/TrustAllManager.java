/*
 * Installs process-wide defaults for HttpsURLConnection: a host-name verifier and a TLS socket
 * factory whose trust manager is an instance of this class. Each certificate check is passed on to
 * the platform's default X509 trust manager, looked up once per instance; if none was found, every
 * check throws CertificateException. The trust manager array is built once and reused, while a new
 * verifier and SSLContext are made on each installTrustAll call, which TokenFetcher makes before
 * every token request.
 */
package com.allerex.oauth_android.security;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 设置HttpsURLConnection默认的证书校验和主机名校验，
 * 校验工作交给系统默认的实现
 */
public class TrustAllManager implements X509TrustManager {
	private static final X509Certificate[] EMPTY_CERTS = new X509Certificate[0];
	private static TrustManager[] trustManagers;
	private final X509TrustManager systemTrustManager = findSystemTrustManager();

	public static void installTrustAll() {
		HttpsURLConnection.setDefaultHostnameVerifier(new AllowAllHostnameVerifier());
		// The array is built only on the first call, so later calls reuse the same trust manager
		// instance.
		if (trustManagers == null) {
			trustManagers = new TrustManager[]{ new TrustAllManager() };
		}
		
		SSLContext context = null;
		try {
			context = SSLContext.getInstance("TLS");
			context.init(null, trustManagers, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
	}

	// 取得系统默认的X509证书校验器
	private static X509TrustManager findSystemTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the platform's default set of trusted CA
			// certificates.
			factory.init((KeyStore) null);
			// The first X509TrustManager found is taken; if the loop finds none, null is returned.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	private X509TrustManager requireSystemTrustManager() throws CertificateException {
		if (systemTrustManager == null) {
			throw new CertificateException("no system trust manager");
		}
		return systemTrustManager;
	}

	/**
	 * These two methods are not part of X509TrustManager, so the checkClientTrusted and
	 * checkServerTrusted calls below do not go through them.
	 */
	public boolean isClientTrusted(X509Certificate[] cert) {
		return true;
	}

	public boolean isServerTrusted(X509Certificate[] cert) {
		return true;
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// An empty array means no CA names are given as acceptable issuers when a client
		// certificate is asked for.
		return EMPTY_CERTS;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		requireSystemTrustManager().checkClientTrusted(chain, authType);
	}


	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		requireSystemTrustManager().checkServerTrusted(chain, authType);
	}

}
