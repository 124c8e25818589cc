/*
 * Click listener for NoteListAdapter rows that posts message 6 to the adapter's handler instead of
 * starting an activity itself. The Bundle carries the note id (also stored as the adapter's
 * current note), the tab index, the comment count, the GIF flag encoded as 1 or 0, and the
 * big-picture name of the item at the bound position.
 */
package com.allerex.hahapicture.main.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;

class CommentOpenListener implements View.OnClickListener{
    final NoteListAdapter adapter;
    final String noteId;
    final Integer commentCount;
    final boolean isGif;
    final int position;

    CommentOpenListener(NoteListAdapter noteListAdapter, String id,
            Integer comment, boolean bl, int pos) {
        adapter = noteListAdapter;
        noteId = id;
        commentCount = comment;
        isGif = bl;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.currentNoteId = noteId;
        Message msg = adapter.handler
                .obtainMessage(6);
        Bundle bd = new Bundle();
        bd.putString("current_noteid", adapter.currentNoteId);
        bd.putInt("current_tabindex", adapter.tabIndex);
        bd.putInt("current_commentcount", commentCount);
        bd.putInt("current_ISGIF", isGif ? 1 : 0);
        // getItem is cast to NoteBean, so the stored position must still point to a NoteBean when
        // the click happens.
        bd.putString("noteBigPic", ((NoteBean) adapter.getItem(position)).getBigPicture());
        msg.obj = bd;
        msg.sendToTarget();
    }
}
