/*
 * After Weibo authorization completes, reads the stored access token and has statsTracker bind it
 * as a "weibo" third-party account for the activity's session and user. The reply goes to
 * PublishWeiboInfoListener. Error, cancel and exception callbacks do nothing.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;

import com.allerex.hahapicture.oauth.LoginManager;
import com.allerex.hahapicture.oauth.WeiboAuthListener;

class PublishWeiboAuthListener implements WeiboAuthListener {
final HaHaPublishNoteActivity activity;
	PublishWeiboAuthListener(HaHaPublishNoteActivity pa)
	{
		activity = pa;
	}
		@Override
		public void onComplete(Bundle values) {
			// ///////////////////////////////////////
			// //////////// 提供Token信息 ////////////////
			// ///////////////////////////////////////

			com.sina.weibo.sdk.auth.a_2 mAccessToken = LoginManager.readAccessToken(activity);

			// This listener is passed along so the reply handler can reach the activity through
			// it.
			activity.statsTracker.bindThirdAccount(activity,activity.sessionName,activity.sessionId,activity.userId,"weibo",mAccessToken.d(),mAccessToken.c(),new PublishWeiboInfoListener(this));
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
