/*
 * On each note callback, tells the activity's adapter2 that its data changed so its list redraws;
 * the note is not read.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.util.NoteCallback;

public class NoteChangeListener2 implements NoteCallback {

	final HaHaPictureMainActivity activity;
	
	public NoteChangeListener2( HaHaPictureMainActivity activity ){
		this.activity = activity;
	}
		
	@Override
	public void onNote(NoteBean note) {
		activity.adapter2.notifyDataSetChanged();
	}

}
