/*
 * Loads one note by id off the UI thread. It sends the note's comment count and GIF flag, with the
 * id and tab index 0, as message 13 to the popup menu's handler.
 */
package com.allerex.hahapicture.main.widget;

import android.os.Bundle;
import android.os.Message;

import com.allerex.hahapicture.model.PictureItem;

class NoteInfoTask implements Runnable {

	final String noteId;

	final MyInfoCenterPopupMenu owner;

	NoteInfoTask(final MyInfoCenterPopupMenu owner, final String noteId) {
		this.owner = owner;
		this.noteId = noteId;
	}

	@Override
	public void run() {

		// Integer.valueOf throws NumberFormatException for a non-numeric id.
		final PictureItem pictureItem = owner.helper.fetchNote(owner.context, Integer.valueOf(noteId));
		// If no note is found, nothing is sent.
		if (pictureItem != null) {
			// The check matches the suffix case by case, so ".GIF" does not count; a null URL
			// counts as not a GIF.
			boolean isGif = pictureItem.bigUrl != null ? pictureItem.bigUrl.endsWith(".gif") : false;
			Message m = owner.handler.obtainMessage(13);
			Bundle bundle = new Bundle();
			bundle.putString("current_noteid", noteId);
			bundle.putInt("current_tabindex", 0);
			bundle.putInt("current_commentcount", pictureItem.commentCount);
			bundle.putInt("current_ISGIF", isGif ? 1 : 0);
			m.obj = bundle;
			m.sendToTarget();
		}
	}
}
