/*
 * Turns a tap on a comment's reply icon into a MSG_REPLY message whose obj is a Bundle of four
 * strings.
 */
package com.allerex.hahapicture.main.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

class CommentReplyClickListener implements OnClickListener {
	final CommentAdapter adapter;
	final String content;
	final String commentId;
	final String userId;
	final String nickname;

	CommentReplyClickListener(CommentAdapter adapter, String content,
			String commentId, String userId, String nickname) {
		this.adapter = adapter;
		this.content = content;
		this.commentId = commentId;
		this.userId = userId;
		this.nickname = nickname;
	}

	/**
	 * The handler side must read these four bundle keys for MSG_REPLY.
	 */
	@Override
	public void onClick(View v) {
		Message msg = this.adapter.handler
				.obtainMessage(CommentAdapter.MSG_REPLY);
		Bundle data = new Bundle();
		data.putString("content", this.content);
		data.putString("commentid", this.commentId);
		data.putString("userid", this.userId);
		data.putString("nickname", this.nickname);
		msg.obj = data;
		msg.sendToTarget();

	}

}
