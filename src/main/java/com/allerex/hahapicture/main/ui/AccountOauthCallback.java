/*
 * Receives the session string returned after the account token is verified and hands it to a new
 * LoginResultTask running against the listener's login activity.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.oauth.ResultCallback;

/**
 * 账号登录的回调类
 *
 */
class AccountOauthCallback implements ResultCallback {
	final AccountOauthListener oauthListener;
	/**
	 * 构造函数
	 * @param oauthListener 账号登录回调的监听类
	 */
	AccountOauthCallback(AccountOauthListener oauthListener) { this.oauthListener = oauthListener; }

	@Override
	public void onResult(String session) {
		new LoginResultTask(oauthListener.activity, session).execute();	
	}
}
