/*
 * Implements NoteCallback so that each note reported through onNote makes the activity's
 * noteListAdapter redraw its whole list, whatever the note holds.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.util.NoteCallback;

public class AdapterNoteChangeListener implements NoteCallback {
    final HaHaPictureOfflineActivity activity;

    public AdapterNoteChangeListener(HaHaPictureOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNote(NoteBean noteBean) {
        activity.noteListAdapter.notifyDataSetChanged();
    }
}
