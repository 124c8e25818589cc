/*
 * Tapping a row's action bar posts message 6 to the adapter's handler, just like the author and
 * content taps. It records the note id in currentNoteId and sends a Bundle of id, tab, comment
 * count, gif flag (1 or 0) and big picture path.
 */
package com.allerex.hahapicture.main.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;

class NoteBarClickListener implements View.OnClickListener {

    final NoteListAdapter3 adapter;
    final String noteId;
    final int position;
    final Integer commentCount;
    final boolean isGif;

    NoteBarClickListener(NoteListAdapter3 noteListAdapter3, String noteId, Integer commentCount, boolean isGif, int position) {
        adapter = noteListAdapter3;
        this.noteId = noteId;
        this.commentCount = commentCount;
        this.isGif = isGif;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.currentNoteId = noteId;

        Message m6 = adapter.handler.obtainMessage(6);
        Bundle bundle = new Bundle();
        bundle.putString("current_noteid", adapter.currentNoteId);
        bundle.putInt("current_tabindex", adapter.tabIndex);
        // commentCount is unboxed by putInt, so a null count throws.
        bundle.putInt("current_commentcount", commentCount);
        bundle.putInt("current_ISGIF", isGif ? 1 : 0);
        // The big picture path is fetched by position at click time, while the other values were
        // fixed when the row was bound.
        bundle.putString("noteBigPic", ((NoteBean) adapter.getItem(position)).getBigPic());
        m6.obj = bundle;
        m6.sendToTarget();
    }
}
