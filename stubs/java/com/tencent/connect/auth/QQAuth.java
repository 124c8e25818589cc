/*
 * Stand-in for the QQ SDK (com.tencent.connect.auth.QQAuth), which can't be had: holds the app's QQ token for
 * QQShare. No network.
 */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

	final QQToken token = new QQToken();

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public QQToken getQQToken() {
		return token;
	}
}
