/*
 * Runnable for the second adapter that sends message 13 to its handler with a bundle built from
 * the known big picture URL, comment count and GIF flag. It reads the picture item from the cache
 * manager to add the item's type as topic_type. The same type picks current_tabindex: 1 for
 * "article" and 0 otherwise.
 */
package com.allerex.hahapicture.main.adapter;

import android.os.Bundle;
import android.os.Message;

import com.allerex.hahapicture.model.PictureItem;

class PicTopicDetailLoader implements Runnable {
	final PersonCenterAdapter2 owner;
	final String bigPicUrl;
	final String noteId;
	final int commentCount;
	final boolean isGif;

	PicTopicDetailLoader(PersonCenterAdapter2 owner, String noteId,
			String bigPicUrl, int commentCount, boolean isGif) {
		this.owner = owner;
		this.noteId = noteId;
		this.bigPicUrl = bigPicUrl;
		this.commentCount = commentCount;
		this.isGif = isGif;

	}

	public void run() {
		PictureItem pictureItem = owner.cacheManager.getPictureItem(owner.context,
				(Integer.valueOf(noteId)));
		Message msg = owner.handler.obtainMessage(13);
		Bundle bundle = new Bundle();
		bundle.putString("noteBigPic", bigPicUrl);
		bundle.putString("current_noteid", noteId);
		bundle.putInt("current_commentcount", commentCount);
		bundle.putInt("current_ISGIF", (isGif ? 1 : 0));
		bundle.putBoolean("is2CommentView", false);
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
