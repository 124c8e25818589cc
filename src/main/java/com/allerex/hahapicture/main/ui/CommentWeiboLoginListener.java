/*
 * Finishes a Weibo sign-in started from the comment screen. When authorization completes, the
 * stored token object is read through LoginManager. Its d() and c() values then go to the
 * activity's shareHelper.loginWithToken together with a WeiboTokenCallback. Cancel, error and
 * exception do nothing.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;

import com.allerex.hahapicture.oauth.LoginManager;

class CommentWeiboLoginListener implements com.allerex.hahapicture.oauth.WeiboAuthListener {
	final HaHaPublishCommentActivity activity;

	/**
	 * parent of this  is HaHaPublishCommentActivity
	 */
	
	CommentWeiboLoginListener(HaHaPublishCommentActivity haHaPublishCommentActivity) {
		this.activity = haHaPublishCommentActivity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Bundle paramBundle) {
		com.sina.weibo.sdk.auth.a_2 localOauth2AccessToken = LoginManager.getAuthToken(activity);

		activity.shareHelper.loginWithToken(activity, 
				"http://app.example/csna/weibo/callback/", 
				localOauth2AccessToken.d(), 
				localOauth2AccessToken.c(), new WeiboTokenCallback(this));
	}

	@Override
	public void onError() {
	}

	@Override
	public void onException(com.sina.weibo.sdk.c.c arg0) {
	}
}
