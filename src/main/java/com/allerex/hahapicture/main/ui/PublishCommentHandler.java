/*
 * Handler for HaHaPublishCommentActivity; only what 2 is acted on, picking the highlight or
 * disabled drawable for sinaImage according to whether d() on LoginManager.getAuthToken's result
 * is empty. Every message, handled or not, is then passed on to the base Handler.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.oauth.LoginManager;

class PublishCommentHandler extends Handler{
	final HaHaPublishCommentActivity activity;
	PublishCommentHandler(HaHaPublishCommentActivity haHaPublishCommentActivity) {
		this.activity = haHaPublishCommentActivity;
	}
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
    	case 2:
			// getAuthToken's result is used without a null check, so it must return an object
			// here.
			com.sina.weibo.sdk.auth.a_2 accessToken = LoginManager.getAuthToken(activity);
			// highlight the weibo icon only when a token is present
			if (!TextUtils.isEmpty(accessToken.d())) {
				activity.sinaImage.setImageResource(R.drawable.comment_sina_highlight);
			} else {
				activity.sinaImage.setImageResource(R.drawable.comment_sina_disable);
			}
			break;
    	}
		super.handleMessage(message);
	}
}
