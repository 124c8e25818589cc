/*
 * Note callback that, whatever note arrives, asks the random activity's first-tab adapter to
 * redraw its rows; the note passed in is never read.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.util.NoteCallback;

public class AdapterRefreshListener implements NoteCallback {
    final HaHaPictureRandomActivity activity;


    public AdapterRefreshListener(HaHaPictureRandomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNote(NoteBean notes) {
        activity.firstTabAdapter.notifyDataSetChanged();
    }
}
