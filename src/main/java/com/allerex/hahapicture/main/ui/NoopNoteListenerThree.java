/*
 * Note-selection callback with an empty onNoteSelected, so selecting a note has no effect; it only
 * keeps the given activity.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.main.adapter.NoteBeanCallback;
import com.allerex.hahapicture.main.data.NoteBean;

public class NoopNoteListenerThree implements NoteBeanCallback {

	final HaHaPictureMainActivity_bak activity;

	public NoopNoteListenerThree(HaHaPictureMainActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public void onNoteSelected(NoteBean note) {

	}

}
