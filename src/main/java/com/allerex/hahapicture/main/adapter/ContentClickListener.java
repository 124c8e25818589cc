/*
 * Handles clicks on a note's content text. It stores the note id as the adapter's current note and
 * sends message 6 to the adapter's handler. The Bundle holds the note id, current tab, comment
 * count, gif flag as 1 or 0, and the note's big picture address.
 */
package com.allerex.hahapicture.main.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;

class ContentClickListener implements View.OnClickListener {
    final NoteListAdapter adapter;
    final String noteId;
    final Integer commentCount;
    final boolean isGif;
    final int position;

    ContentClickListener(NoteListAdapter noteListAdapter, String noteId, Integer commentCount, boolean isGif, int position) {
        this.adapter = noteListAdapter;
        this.noteId = noteId;
        this.commentCount = commentCount;
        this.isGif = isGif;
        this.position = position;
    }

    /**
     * commentCount is unboxed by putInt, so it must be non-null. The big picture comes from
     * getItem(position) at click time, which returns null if the position is outside the current
     * tab's list.
     */
    public void onClick(View view) {
        adapter.currentNoteId = noteId;
        Message message = adapter.handler.obtainMessage(6);
        Bundle bundle = new Bundle();
        bundle.putString("current_noteid", adapter.currentNoteId);
        bundle.putInt("current_tabindex", adapter.tabIndex);
        bundle.putInt("current_commentcount", commentCount);
        bundle.putInt("current_ISGIF", isGif ? 1 : 0);
        bundle.putString("noteBigPic", ((NoteBean) adapter.getItem(position)).getBigPic());
        message.obj = bundle;
        message.sendToTarget();
    }
}
