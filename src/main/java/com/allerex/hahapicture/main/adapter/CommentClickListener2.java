/*
 * Handles a tap on a note's comment control by sending message 6 to the adapter's handler. It
 * first records the note id on the adapter, then packs a Bundle with the id, the current tab
 * index, the comment count, a 0/1 gif flag and the big-picture URL of the item at the stored
 * position.
 */
package com.allerex.hahapicture.main.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;

class CommentClickListener2 implements View.OnClickListener {
    final NoteListAdapter3 owner;
    final String noteId;
    final Integer commentCount;
    final boolean isGif;
    final int position;

    CommentClickListener2(NoteListAdapter3 outer, String noteId, Integer comCount, boolean gif, int pos) {
        this.owner = outer;
        this.noteId = noteId;
        this.commentCount = comCount;
        this.isGif = gif;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        // The bundle reads the id back from this adapter field, so it must be set before the
        // bundle is built.
        owner.currentNoteId = noteId;
        Message message = owner.handler.obtainMessage(6);
        Bundle bundle = new Bundle();
        bundle.putString("current_noteid",
                owner.currentNoteId);
        bundle.putInt("current_tabindex",
                owner.tabIndex);
        // The Integer is unboxed here, so commentCount must be non-null.
        bundle.putInt("current_commentcount",
                commentCount);
        bundle.putInt("current_ISGIF", isGif ? 1 : 0);
        bundle.putString("noteBigPic", ((NoteBean) owner.getItem(position)).getBigPic());
        message.obj = bundle;
        message.sendToTarget();
    }
}
