/*
 * Handles a tap on a comment's like icon. When the device is online, it saves a like record, plays
 * the scale animation on the row's supportAddCount text, and sends MSG_LIKE and then MSG_REFRESH
 * to the adapter's handler. The icon switches to its pressed image and is disabled at once, so
 * another tap on that row does nothing until getView binds it again.
 */
package com.allerex.hahapicture.main.adapter;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.PictureStore;

import java.util.HashMap;

class CommentLikeClickListener implements OnClickListener {

	final CommentAdapter adapter;
	final String commentId;
	/**
	 * The like count captured when the row was bound, before this like.
	 */
	final int supportCount;
	final CommentViewHolder holder;
	final int position;
	final ImageView likeIcon;
	final ItemBean comment;

	CommentLikeClickListener(CommentAdapter adapter, String commentId,
			int supportCount, CommentViewHolder holder, int position,
			ImageView likeIcon, ItemBean comment) {
		this.adapter = adapter;
		this.commentId = commentId;
		this.supportCount = supportCount;
		this.holder = holder;
		this.position = position;
		this.likeIcon = likeIcon;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		// When offline, the tap is ignored entirely and the icon stays enabled.
		if (NetworkUtils.checkConnected(this.adapter.context)) {
			if (this.adapter.params == null)
				this.adapter.params = new HashMap();
			else
				this.adapter.params.clear();
			// These are written back into the adapter's shared fields because the params map and
			// the message are built from them.
			this.adapter.commentId = this.commentId;
			this.adapter.likeCount = this.supportCount;
			this.adapter.params.put("cid", this.adapter.commentId);
			this.adapter.params.put("nid", this.adapter.noteId);
			this.adapter.params.put("type", "comment");
			this.adapter.params.put("rate", "1");
			PictureStore.playScaleAnimation(this.adapter.context,
					this.holder.supportAddCount);
			this.adapter.sessionManager.saveUserRecord(this.adapter.context,
					this.adapter.noteId, this.adapter.commentId, 1);
			// obj is the shared params map (cid, nid, type "comment", rate "1"). arg1 is the like
			// count from bind time and arg2 is the row position.
			Message msg = this.adapter.handler
					.obtainMessage(CommentAdapter.MSG_LIKE);
			msg.obj = this.adapter.params;
			msg.arg1 = this.adapter.likeCount.intValue();
			msg.arg2 = this.position;
			msg.sendToTarget();
			this.likeIcon.setImageResource(R.drawable.notedetail_zan02_pressed);
			this.likeIcon.setEnabled(false);
			this.comment.getText();

			this.comment.getName();

			// This is sent after MSG_LIKE to the same handler, so it is queued behind it.
			this.adapter.handler
					.sendEmptyMessage(CommentAdapter.MSG_REFRESH);
		}

	}
}
