/*
 * Opens the note detail screen from the comment layout of the note at the bound position. It packs
 * the note id, current tab, comment count, big picture address, a 0/1 gif flag and
 * is2CommentView=true into an Intent, then starts it for result with REQUEST_DETAIL_PAGE.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.ui.HaHaPageDetailNoteActivity;
import com.allerex.hahapicture.main.ui.HaHaPictureMainActivity;

class OpenDetailListener implements View.OnClickListener {
    final NoteListAdapter adapter;
    final int position;

    OpenDetailListener(NoteListAdapter noteListAdapter, int position) {
        this.adapter = noteListAdapter;
        this.position = position;
    }

    /**
     * getItem must return a note and its getBigPic must be non-null. The adapter's context must be
     * a HaHaPictureMainActivity, since it is cast to one to start the screen.
     */
    public void onClick(View view) {
        NoteBean noteBean = (NoteBean) adapter.getItem(position);
        // Tests the address exactly as stored on the bean. getView runs the same test on the
        // decrypted address.
        boolean isGif = noteBean.getBigPic().endsWith(".gif");
        Intent intent = new Intent(adapter.context, HaHaPageDetailNoteActivity.class);
        intent.putExtra("current_noteid", noteBean.getNoteId());
        intent.putExtra("current_tabindex", adapter.tabIndex);
        intent.putExtra("current_commentcount", noteBean.getCommentCount());
        intent.putExtra("is2CommentView", true);
        intent.putExtra("noteBigPic", noteBean.getBigPic());
        intent.putExtra("current_ISGIF", isGif ? 1 : 0);
        ((HaHaPictureMainActivity) adapter.context).startActivityForResult(intent, HaHaPictureMainActivity.REQUEST_DETAIL_PAGE);
    }
}
