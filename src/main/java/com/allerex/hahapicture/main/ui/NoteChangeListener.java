/*
 * Note callback that ignores which note was picked and just tells the main page's adapter its data
 * changed, so the list redraws.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.main.adapter.NoteCallback;
import com.allerex.hahapicture.main.data.NoteBean;

public class NoteChangeListener implements NoteCallback {
    final HaHaMainPageActivity activity;

    public NoteChangeListener(HaHaMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoteSelected(NoteBean bean) {
        activity.noteAdapter.notifyDataSetChanged();
    }
}
