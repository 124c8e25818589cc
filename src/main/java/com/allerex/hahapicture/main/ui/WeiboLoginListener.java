/*
 * Handles Weibo authorization callbacks. On completion it ignores the delivered bundle, reads the
 * saved token object through LoginManager and passes two of its values to the activity's helper
 * for server verification, with WeiboLoginCallback receiving the result. Cancel, error and start
 * do nothing.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;

import com.allerex.hahapicture.oauth.LoginManager;
import com.allerex.hahapicture.oauth.WeiboAuthListener;

/**
 * 微博登录回调的监听类
 *
 */
class WeiboLoginListener implements WeiboAuthListener {
	final HaHaLoginActivity activity;
	/**
	 * 构造函数
	 * @param activity 登录Activity
	 */
	WeiboLoginListener(HaHaLoginActivity activity) { this.activity = activity; }

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Bundle values) {
        /* 获取access token与uid并封装 */
        com.sina.weibo.sdk.auth.a_2 token = LoginManager.readAccessToken(activity.context);

        /* 发往网站服务器验证 */
        activity.helper.verifyToken(activity, "http://www.funpics.example/csna/weibo/callback/", token.d(), token.c(), new WeiboLoginCallback(this));
	}

	@Override
	public void onError(com.sina.weibo.sdk.c.c exception) {
		
	}

	@Override
	public void onStart() {
		
	}
}
