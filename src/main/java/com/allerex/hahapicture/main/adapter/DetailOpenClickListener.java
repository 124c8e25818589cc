/*
 * Tapping a note's comment area opens the note detail screen directly instead of going through the
 * handler. The note's id, tab, comment count, big picture path and gif flag go along as Intent
 * extras, and is2CommentView is set to true.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.ui.HaHaMainPageActivity;
import com.allerex.hahapicture.main.ui.HaHaPageDetailNoteActivity;

class DetailOpenClickListener implements View.OnClickListener{

    final NoteListAdapter3 adapter;
    final int position;

    DetailOpenClickListener(NoteListAdapter3 noteListAdapter3,int position){
        adapter = noteListAdapter3;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        NoteBean note = (NoteBean) adapter.getItem(position);

        // The gif flag checks the suffix of the raw getBigPic value, and a null path throws here.
        boolean isGif = note.getBigPic().endsWith(".gif");

        // The adapter's context is cast to HaHaMainPageActivity to start the screen for a result
        // with REQUEST_DETAIL_PAGE, so the adapter must be built with that activity.
        Intent nextFlipperIntent = new Intent(adapter.context,
                HaHaPageDetailNoteActivity.class);//笔记详情

        nextFlipperIntent.putExtra("current_noteid", note.getNoteId());
        nextFlipperIntent.putExtra("current_tabindex", adapter.tabIndex);
        nextFlipperIntent.putExtra("current_commentcount", note.getCommentCount());
        nextFlipperIntent.putExtra("is2CommentView", true);
        nextFlipperIntent.putExtra("noteBigPic",note.getBigPic());
        nextFlipperIntent.putExtra("current_ISGIF", isGif?1:0);

        ((HaHaMainPageActivity)adapter.context).startActivityForResult(nextFlipperIntent,HaHaMainPageActivity.REQUEST_DETAIL_PAGE);

    }
}
