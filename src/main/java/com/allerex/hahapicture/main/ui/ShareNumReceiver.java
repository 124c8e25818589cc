/*
 * Receives share-count broadcasts and writes the note's new count through PictureStore. When tab 1
 * is showing, it also patches shareNum on every matching note in adapter2 and refreshes that list.
 * With another tab showing, only the stored value changes.
 */
package com.allerex.hahapicture.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.util.PictureStore;

class ShareNumReceiver extends BroadcastReceiver {

	final HaHaPictureMainActivity activity;
	final String shareNumAction = "com.hahapicture.Intent.ACTION.SHARENUM";

	ShareNumReceiver(HaHaPictureMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(shareNumAction)) {
			String noteId = intent.getStringExtra("noteid");
			// When the extra is absent the count falls back to 8.
			int shareNum = intent.getIntExtra("sharenum", 8);
			Log.i("717", "noteId is " + noteId + " and shareNum is "
					+ shareNum);
			activity.noteDataManager = PictureStore
					.getInstance();
			activity.noteDataManager.updateNoteStatus(activity,
					1, noteId, shareNum);
			if (activity.currentTab == 1) {
				// Every entry with a matching id is updated, not just the first.
				for (int i = 0; i < activity.adapter2.getNotes()
						.size(); i++) {
					if (((NoteBean) activity.adapter2.getNotes().get(i))
							.getNoteId().equals(noteId)) {
						((NoteBean) activity.adapter2.getNotes()
								.get(i)).shareNum = shareNum;
						Log.i("717", "nid is-----:"
								+ ((NoteBean) activity.adapter2.getNotes()
										.get(i)).getNoteId());
					}
				}
				activity.adapter2.notifyDataSetChanged();
			}
		}
	}
}
