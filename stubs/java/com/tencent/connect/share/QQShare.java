/*
 * Stand-in for the QQ SDK (com.tencent.connect.share.QQShare), which can't be had. shareToQQ plays the QQ app:
 * it accepts the share, keeps its parameters in lastShare and reports completion to the listener at once
 * (no network, no QQ app).
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class QQShare {

	/** The parameters of the last QQ share given. */
	public static volatile Bundle lastShare;

	public QQShare(Context context, QQToken token) {
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastShare = params;
		listener.onComplete(new JSONObject());
	}
}
