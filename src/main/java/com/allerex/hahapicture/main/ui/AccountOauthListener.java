/*
 * Reacts to the outcome of the account OAuth flow. Cancel and error each show a long toast on the
 * login activity. A received token is sent, with its user id, to the activity's helper for server
 * verification, and the verification result comes back through AccountOauthCallback.
 */
package com.allerex.hahapicture.main.ui;

import android.util.Log;
import android.widget.Toast;

import com.allerex.oauth_android.OAuthListener;
import com.allerex.oauth_android.token.AccessToken;

/**
 * 账号登录回调监听类
 *
 */
public class AccountOauthListener implements OAuthListener {
	final HaHaLoginActivity activity;
	/**
	 * 构造函数
	 * @param activity 登录Activity
	 */
	public AccountOauthListener(HaHaLoginActivity activity) { this.activity = activity; }

	@Override
	public void onCancel() {
		Toast.makeText(activity.context, "授权取消", Toast.LENGTH_LONG).show();
	}
	/**
	 * 发往服务器验证
	 * @see 获取用户信息
	 */
	@Override
	public void onToken(AccessToken token) {
		Log.d(HaHaLoginActivity.TAG, "token received");
		
        /* 发往服务器验证 */
        activity.helper.verifyToken(activity, "http://www.funpics.example/csna/app/callback/", token.getToken(), token.getUserId(), new AccountOauthCallback(this));
	}

	@Override
	public void onError(String err) {
		Toast.makeText(activity.context, "授权失败:" + err, Toast.LENGTH_LONG).show();
	}
}
