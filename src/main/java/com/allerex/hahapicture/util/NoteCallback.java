/*
 * Callback that receives one NoteBean through onNote.
 */
package com.allerex.hahapicture.util;

import com.allerex.hahapicture.main.data.NoteBean;

public interface NoteCallback {

	void onNote(NoteBean noteBean);
}
