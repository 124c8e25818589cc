/*
 * Updates the publish screen's Weibo bind icon on the handler's thread. Message 2 reads the stored
 * access token and shows the disabled icon when its d() value is empty, or the highlighted icon
 * otherwise. Other message codes are ignored.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.oauth.LoginManager;

class PublishShareIconHandler extends Handler {
	final HaHaPublishNoteActivity activity;
	PublishShareIconHandler(HaHaPublishNoteActivity pa)
	{
		activity = pa;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 2 is what PublishWeiboInfoListener sends after a successful bind.
		case 2:
			com.sina.weibo.sdk.auth.a_2 token = LoginManager.readAccessToken(activity);
			if(TextUtils.isEmpty(token.d()))
			{
				activity.sinaBindIcon.setImageResource(R.drawable.comment_sina_disable);
			}
			else
			{
				activity.sinaBindIcon.setImageResource(R.drawable.comment_sina_highlight);
			}
			break;
		}
	}
}
