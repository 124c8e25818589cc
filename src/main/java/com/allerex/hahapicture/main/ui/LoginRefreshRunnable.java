package com.allerex.hahapicture.main.ui;

import android.content.Context;

import com.allerex.hahapicture.main.data.NoteBean;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Walks a list of notes on a worker thread and asks the activity's PictureStore to refresh each
 * one by its numeric id. A null list does nothing.
 */
class LoginRefreshRunnable implements Runnable {
	final LoginReceiver receiver;
	final ArrayList<NoteBean> notes;
	final Context context;

	LoginRefreshRunnable(LoginReceiver paramLoginReceiver,
			ArrayList<NoteBean> paramArrayList, Context paramContext) {
		this.receiver = paramLoginReceiver;
		this.notes = paramArrayList;
		this.context = paramContext;
	}

	public void run() {
		if (this.notes != null) {
			Iterator<NoteBean> localIterator = this.notes
					.iterator();
			while (localIterator.hasNext()) {
				NoteBean localNoteBean = localIterator
						.next();
				// noteId must parse as a decimal integer; otherwise Integer.valueOf throws, and
				// that ends the loop at that note.
				this.receiver.activity.sessionManager.refreshNote(
						this.context,
						Integer.valueOf(localNoteBean.noteId)
								.intValue(), localNoteBean);
			}
		}
	}
}
