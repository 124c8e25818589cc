package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.util.NoteCallback;

public class ListNoteChangeListener implements NoteCallback {
    final HaHaPictureOfflineActivity activity;

    public ListNoteChangeListener(HaHaPictureOfflineActivity activity) {
        this.activity = activity;
    }

    /**
     * Refreshes noteGridAdapter for any note; AdapterNoteChangeListener refreshes the list
     * adapter.
     */
    @Override
    public void onNote(NoteBean noteBean) {
        activity.noteGridAdapter.notifyDataSetChanged();
    }
}
