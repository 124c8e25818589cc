/*
 * Row click handler that sends handler message 10 to the good-page activity. Its Bundle describes
 * the chosen note: its id, tab index 0, comment count, GIF flag as 1 or 0, and big-picture URL.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;

class RecommendClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;
	final Integer commentCount;
	final boolean isGif;
	final int position;

	RecommendClickListener(RecommendAdapter recommendAdapter,
			Integer commentCount, boolean isGif, int position) {
		this.adapter = recommendAdapter;
		this.commentCount = commentCount;
		this.isGif = isGif;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Message msg = adapter.activity.uiHandler.obtainMessage(10);
		Bundle bundle = new Bundle();
		// Id and URL are read from the adapter by position at click time, while comment count and
		// GIF flag were fixed at bind time.
		bundle.putString("current_noteid", ((NoteBean) adapter.getItem(position)).getNoteId());
		bundle.putInt("current_tabindex", 0);
		bundle.putInt("current_commentcount", commentCount.intValue());
		bundle.putInt("current_ISGIF", isGif ? 1 : 0);
		// The URL is passed as stored, without the decryption getView applies.
		bundle.putString("noteBigPic", ((NoteBean) adapter.getItem(position)).getBigPicUrl());
		msg.obj = bundle;
		msg.sendToTarget();
	}

}
