package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.util.NoteCallback;

/**
 * Store callback for the tab-0 list: any note event redraws noteAdapter, whichever note is passed.
 */
public class NoteAdapterListener implements NoteCallback {
	final HaHaPictureClassifyActivity activity;

	public NoteAdapterListener(
			HaHaPictureClassifyActivity paramHaHaPictureClassifyActivity) {
		this.activity = paramHaHaPictureClassifyActivity;
	}

	@Override
	public void onNote(NoteBean bean) {
		this.activity.noteAdapter.notifyDataSetChanged();
	}
}
