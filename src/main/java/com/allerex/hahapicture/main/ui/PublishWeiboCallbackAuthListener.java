/*
 * After Weibo authorization completes, sends the stored token's values to the Weibo callback
 * endpoint through statsTracker.requestWeiboLogin. PublishWeiboCallbackListener then turns the
 * reply into a login task. Error, cancel and exception callbacks do nothing.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;

import com.allerex.hahapicture.oauth.LoginManager;
import com.allerex.hahapicture.oauth.WeiboAuthListener;

class PublishWeiboCallbackAuthListener implements WeiboAuthListener {
final HaHaPublishNoteActivity activity;
	PublishWeiboCallbackAuthListener(HaHaPublishNoteActivity pa)
	{
		activity = pa;
	}
		@Override
		public void onComplete(Bundle values) {
			// ///////////////////////////////////////
			// //////////// 提供Token信息 ////////////////
			// ///////////////////////////////////////

			com.sina.weibo.sdk.auth.a_2 mAccessToken = LoginManager.readAccessToken(activity);
			// 请求接口
			String callbackUrl = "http://www.funpics.example/csna/weibo/callback/";
			// The token's d() and c() values are passed in the same order as in the bind call of
			// PublishWeiboAuthListener.
			activity.statsTracker.requestWeiboLogin(activity, callbackUrl,mAccessToken.d(),mAccessToken.c(),new PublishWeiboCallbackListener(this));
		}

		@Override
		public void onError(com.sina.weibo.sdk.c.c e) {
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onException() {
		}

}
