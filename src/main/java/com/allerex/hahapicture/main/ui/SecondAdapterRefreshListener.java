/*
 * Note callback that, whatever note arrives, asks the random activity's second-tab adapter to
 * redraw its rows; the note itself is not read.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.util.NoteCallback;

public class SecondAdapterRefreshListener implements NoteCallback {
    final HaHaPictureRandomActivity activity;


    public SecondAdapterRefreshListener(HaHaPictureRandomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNote(NoteBean notes) {
        activity.secondTabAdapter.notifyDataSetChanged();
    }
}
