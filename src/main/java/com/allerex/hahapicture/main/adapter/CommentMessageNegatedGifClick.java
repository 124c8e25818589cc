/*
 * Sets the adapter's title to noteId and sends handler message 6. Its Bundle carries the note id,
 * the mode as tab index, the comment count, the gif flag, and the big picture of the item at
 * position, the same keys CommentMessageClick uses.
 */
package com.allerex.hahapicture.main.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;

class CommentMessageNegatedGifClick implements View.OnClickListener {
    final NoteAdapter adapter;
    final String noteId;
    final Integer commentCount;
    final boolean isGif;
    final int position;

    CommentMessageNegatedGifClick(NoteAdapter adapter, String noteId, Integer commentCount, boolean isGif, int position) {
        this.adapter = adapter;
        this.noteId = noteId;
        this.commentCount = commentCount;
        this.isGif = isGif;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.title = noteId;
        Message message = adapter.handler.obtainMessage(6);
        Bundle bundle = new Bundle();
        bundle.putString("current_noteid", adapter.title);
        bundle.putInt("current_tabindex", adapter.mode);
        // Unboxing a null commentCount throws NullPointerException.
        bundle.putInt("current_commentcount", commentCount);
        // !isGif ? 0 : 1 gives the same values as isGif ? 1 : 0: true gives 1 and false gives 0.
        int ISgifInt = !isGif ? 0 : 1;

        bundle.putInt("current_ISGIF", ISgifInt);
        // position must still index a NoteBean, or the cast fails.
        bundle.putString("noteBigPic", ((NoteBean) adapter.getItem(position)).getBigPic());
        message.obj = bundle;
        message.sendToTarget();

    }
}
