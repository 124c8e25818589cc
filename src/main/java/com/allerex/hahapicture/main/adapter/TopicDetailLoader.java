/*
 * Runnable for the second adapter that reads a picture item from its cache manager by numeric id
 * and, if the item exists, sends message 13 with a detail bundle. The comment count comes from the
 * item. current_ISGIF is 1 only for a big URL ending in ".gif", and noteBigPic is added only when
 * that URL is non-null. Type "article" sets current_tabindex to 1, and any other type sets 0.
 */
package com.allerex.hahapicture.main.adapter;

import android.os.Bundle;
import android.os.Message;

import com.allerex.hahapicture.model.PictureItem;

class TopicDetailLoader implements Runnable {
	final PersonCenterAdapter2 owner;
	final String noteId;

	TopicDetailLoader(PersonCenterAdapter2 owner, String noteId) {
		this.owner = owner;
		this.noteId = noteId;
	}

	public void run() {
		PictureItem pictureItem = owner.cacheManager.getPictureItem(owner.context,
				(Integer.valueOf(noteId)));
		boolean ISGIF = false;
		if (pictureItem != null) {
			Bundle bundle = new Bundle();
			if (pictureItem.bigUrl != null) {
				if (pictureItem.bigUrl.endsWith(".gif")) {
					ISGIF = true;
				}
				bundle.putString("noteBigPic", pictureItem.bigUrl);
			}
			Message msg = owner.handler.obtainMessage(13);
			bundle.putString("current_noteid", noteId);
			bundle.putInt("current_commentcount", pictureItem.commentCount);
			bundle.putInt("current_ISGIF", (ISGIF ? 1 : 0));
			bundle.putBoolean("is2CommentView", true);
			bundle.putString("topic_type", pictureItem.type);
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
