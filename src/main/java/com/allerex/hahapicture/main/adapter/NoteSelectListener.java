/*
 * Callback that receives the NoteBean a user has selected.
 */
package com.allerex.hahapicture.main.adapter;

import com.allerex.hahapicture.main.data.NoteBean;

public interface NoteSelectListener{
    void onNoteSelected(NoteBean noteBean);
}
