package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.util.NoteCallback;

/**
 * Store callback for the tab-1 list: any note event redraws offlineAdapter, whichever note is
 * passed.
 */
public class NoteListListener implements NoteCallback {
	final HaHaPictureClassifyActivity activity;

	public NoteListListener(
			HaHaPictureClassifyActivity paramHaHaPictureClassifyActivity) {
		this.activity = paramHaHaPictureClassifyActivity;
	}

	@Override
	public void onNote(NoteBean bean) {
		this.activity.offlineAdapter.notifyDataSetChanged();
	}
}
