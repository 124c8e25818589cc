/*
 * Single-method callback that hands a NoteBean to the implementer.
 */
package com.allerex.hahapicture.main.adapter;

import com.allerex.hahapicture.main.data.NoteBean;

public interface NoteBeanCallback {
	public void onNoteSelected(NoteBean group);
}
