/*
 * Note-selection callback that ignores every selected note; its only state is the activity handed
 * to the constructor.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.main.adapter.NoteBeanCallback;
import com.allerex.hahapicture.main.data.NoteBean;

public class NoopNoteListenerTwo implements NoteBeanCallback {

	final HaHaPictureMainActivity_bak activity;

	public NoopNoteListenerTwo(HaHaPictureMainActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public void onNoteSelected(NoteBean note) {

	}

}
