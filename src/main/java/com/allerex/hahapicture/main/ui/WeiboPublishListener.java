/*
 * Weibo auth listener for the comment screen: on completion it reads the stored token from
 * LoginManager and calls shareHelper.fetchUserInfo with the activity's session name, session id,
 * user id, the type "weibo" and the token's d() and c() values, handing the reply to
 * WeiboUserInfoCallback. Cancel, error and exception callbacks do nothing.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;

import com.allerex.hahapicture.oauth.LoginManager;

class WeiboPublishListener implements com.allerex.hahapicture.oauth.WeiboAuthListener {
	final HaHaPublishCommentActivity activity;
	
	/**
	 * parent of this  is HaHaPublishCommentActivity
	 */
	
	WeiboPublishListener(HaHaPublishCommentActivity haHaPublishCommentActivity) {
		this.activity = haHaPublishCommentActivity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Bundle paramBundle) {
		com.sina.weibo.sdk.auth.a_2 accessToken = LoginManager.getAuthToken(activity);
		activity.shareHelper.fetchUserInfo(activity, activity.sessionName, activity.sessionId, 
				activity.userId, "weibo", 
				accessToken.d(), accessToken.c(), 
				new WeiboUserInfoCallback(this));
	}

	@Override
	public void onError() {
	}

	@Override
	public void onException(com.sina.weibo.sdk.c.c arg0) {
	}
}
