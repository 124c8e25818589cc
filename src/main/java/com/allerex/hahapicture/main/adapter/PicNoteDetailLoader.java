/*
 * Runnable that builds the detail bundle from values already known (the big picture URL, the
 * comment count and the GIF flag) and sends it as message 7 to the adapter's handler. The picture
 * item is fetched only to read its type: "article" gives current_tabindex 1, and anything else
 * gives 0. is2CommentView is set to false here.
 */
package com.allerex.hahapicture.main.adapter;

import android.os.Bundle;
import android.os.Message;

import com.allerex.hahapicture.model.PictureItem;

class PicNoteDetailLoader implements Runnable {
	final PersonCenterAdapter owner;
	final String bigPicUrl;
	final String noteId;
	final int commentCount;
	final boolean isGif;

	PicNoteDetailLoader(PersonCenterAdapter owner, String noteId,
			String bigPicUrl, int commentCount, boolean isGif) {
		this.owner = owner;
		this.noteId = noteId;
		this.bigPicUrl = bigPicUrl;
		this.commentCount = commentCount;
		this.isGif = isGif;

	}

	public void run() {
		PictureItem pictureItem = owner.tools.getPictureItem(owner.context,
				(Integer.valueOf(noteId)));
		Message msg = owner.handler.obtainMessage(7);
		Bundle bundle = new Bundle();
		bundle.putString("noteBigPic", bigPicUrl);
		bundle.putString("current_noteid", noteId);
		// This first tab index is overwritten by the type check below.
		bundle.putInt("current_tabindex", 0);
		bundle.putInt("current_commentcount", commentCount);
		bundle.putInt("current_ISGIF", (isGif ? 1 : 0));
		bundle.putBoolean("is2CommentView", false);
		if(pictureItem.type.equals("article")){
			bundle.putInt("current_tabindex", 1);
		}else{
			bundle.putInt("current_tabindex", 0);
		}
		msg.obj = bundle;
		msg.sendToTarget();
	}
}
