/*
 * Redraws the main screen's first list adapter whenever a note callback fires. The passed note is
 * ignored, and the adapter shows whatever it already holds.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.util.NoteCallback;

public class ActivityNoteListener implements NoteCallback {
    final HaHaPictureMainActivity activity;

    public ActivityNoteListener(HaHaPictureMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNote(NoteBean bean) {
        this.activity.adapter1.notifyDataSetChanged();
    }
}
