/*
 * Callback through which a listener receives the NoteBean chosen by the user.
 */
package com.allerex.hahapicture.main.adapter;

import com.allerex.hahapicture.main.data.NoteBean;

public interface NoteCallback {
    void onNoteSelected(NoteBean noteBean);
}
