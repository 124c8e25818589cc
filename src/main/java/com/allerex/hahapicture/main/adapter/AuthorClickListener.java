/*
 * When a row's author area is tapped, this stores the row's note id in the adapter's currentNoteId
 * and posts message 6 to the adapter's handler. The message carries a Bundle with the note id,
 * tab, comment count, gif flag and big picture path, and whoever owns the handler acts on it.
 */
package com.allerex.hahapicture.main.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;

class AuthorClickListener implements View.OnClickListener {

    final NoteListAdapter3 adapter;
    final String noteId;
    final int position;
    final Integer commentCount;
    final boolean isGif;

    AuthorClickListener(NoteListAdapter3 noteListAdapter3, String noteId, Integer commentCount, boolean isGif, int position) {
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
        // putInt unboxes commentCount, so a null count throws here.
        bundle.putInt("current_commentcount", commentCount);
        bundle.putInt("current_ISGIF", isGif ? 1 : 0);
        // The picture path is looked up by position at click time, so it reflects the list as it
        // is now. The id, count and gif flag were captured when the row was bound.
        bundle.putString("noteBigPic", ((NoteBean) adapter.getItem(position)).getBigPic());
        m6.obj = bundle;
        m6.sendToTarget();
    }
}
