/*
 * Fetches one note by id through PictureStore on a worker thread and, if it exists, sends message
 * 6 to mainHandler with a Bundle describing it. The bundle carries the id, a tab index fixed at 0,
 * the comment count, a GIF flag and the big picture URL.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;
import android.os.Message;

import com.allerex.hahapicture.model.PictureItem;

class NotePostRunnable implements Runnable {
	final HaHaPictureClassifyActivity activity;
	final String noteId;

	NotePostRunnable(HaHaPictureClassifyActivity paramHaHaPictureClassifyActivity,
			String paramString) {
		this.activity = paramHaHaPictureClassifyActivity;
		this.noteId = paramString;
	}

	public void run() {
		// noteId must be a decimal integer string; otherwise Integer.valueOf throws
		// NumberFormatException, which nothing here catches.
		PictureItem localPictureItem = this.activity.sessionManager.fetchNote(
				this.activity, Integer.valueOf(this.noteId).intValue());
		// A null note sends no message.
		if (localPictureItem != null) {
			// The GIF flag is set only when bigUrl ends in lowercase ".gif", e.g. "a.gif" gives 1
			// and "a.jpg" gives 0; a null bigUrl gives 0.
			boolean isgif = localPictureItem.bigUrl != null ? localPictureItem.bigUrl
					.endsWith(".gif") : false;
			Message localMessage = this.activity.mainHandler
					.obtainMessage(6);

			Bundle localBundle = new Bundle();
			localBundle.putString("current_noteid", this.noteId);
			localBundle.putInt("current_tabindex", 0);
			localBundle.putInt("current_commentcount", localPictureItem.commentCount);
			localBundle.putInt("current_ISGIF", isgif ? 1
					: 0);
			localBundle.putString("noteBigPic",
					localPictureItem.bigUrl);
			localMessage.obj = localBundle;
			localMessage.sendToTarget();
		}
	}
}
