/*
 * Runnable that looks up a note's picture item by numeric id and posts message 7 to the adapter's
 * handler with a bundle of detail fields. If the item is missing, nothing is sent. A big URL
 * ending in ".gif" sets current_ISGIF to 1. Type "article" sets current_tabindex to 1, and any
 * other type sets it to 0.
 */
package com.allerex.hahapicture.main.adapter;

import android.os.Bundle;
import android.os.Message;

import com.allerex.hahapicture.model.PictureItem;

class NoteDetailLoader implements Runnable {
	final PersonCenterAdapter owner;
	final String noteId;

	NoteDetailLoader(PersonCenterAdapter owner, String noteId) {
		this.owner = owner;
		this.noteId = noteId;
	}

	public void run() {
		PictureItem pictureItem = owner.tools.getPictureItem(owner.context,
				(Integer.valueOf(noteId)));
		boolean ISGIF = false;
		if (pictureItem != null) {
			Bundle bundle = new Bundle();
			if (pictureItem.bigUrl != null) {
				if (pictureItem.bigUrl.endsWith(".gif")) {
					ISGIF = true;
				}
				bundle.putString("noteBigPic",pictureItem.bigUrl);
			}
			Message msg = owner.handler.obtainMessage(7);
			bundle.putString("current_noteid", noteId);
			bundle.putInt("current_tabindex", 0);
			bundle.putInt("current_commentcount", pictureItem.commentCount);
			bundle.putInt("current_ISGIF", (ISGIF ? 1 : 0));
			bundle.putBoolean("is2CommentView", true);
			if(pictureItem.type.equals("article")){
				bundle.putInt("current_tabindex", 1);
			}else{
				bundle.putInt("current_tabindex", 0);
			}
			msg.obj = bundle;
			msg.sendToTarget();
		}
	}
}
