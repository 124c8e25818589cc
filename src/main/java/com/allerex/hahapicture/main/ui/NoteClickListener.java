/*
 * Packs one note row's id, comment count, GIF flag and big picture into a Bundle and posts it to
 * detailHandler as message 10 when the row is clicked.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;

class NoteClickListener implements View.OnClickListener {
	final NoteListAdapter adapter;
	final Integer commentCount;
	final boolean isGif;
	final int position;

	NoteClickListener(NoteListAdapter paramNoteListAdapter, Integer paramInteger, boolean paramBoolean, int paramInt) {
		this.adapter = paramNoteListAdapter;
		this.commentCount = paramInteger;
		this.isGif = paramBoolean;
		this.position = paramInt;
	}

	@Override
	public void onClick(View paramView) {
		Message localMessage = this.adapter.activity.detailHandler.obtainMessage(10);
		Bundle localBundle = new Bundle();
		// noteId is read from the adapter at click time, so it is whatever getView last stored
		// there.
		localBundle.putString("current_noteid", this.adapter.noteId);
		localBundle.putInt("current_tabindex", 0);
		localBundle.putInt("current_commentcount", this.commentCount.intValue());
		localBundle.putInt("current_ISGIF", this.isGif ? 1 : 0);
		// noteBigPic is the stored value, not the decrypted one that getView checks for ".gif".
		localBundle.putString("noteBigPic", ((NoteBean) this.adapter.getItem(this.position)).getBigPic());
		localMessage.obj = localBundle;
		localMessage.sendToTarget();
	}
}
