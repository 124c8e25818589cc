/*
 * Opens HaHaPageDetailNoteActivity for the note at position, passing its id, the adapter's mode,
 * comment count, big picture, a gif flag and is2CommentView=true. The activity is started for a
 * result through the host that adapter.sourceType selects. adapter.context must therefore be an
 * instance of that activity class, or the cast throws ClassCastException.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.ui.HaHaPageDetailNoteActivity;
import com.allerex.hahapicture.main.ui.HaHaPictureMainActivity;
import com.allerex.hahapicture.main.ui.HaHaPictureOfflineActivity;
import com.allerex.hahapicture.main.ui.HaHaPictureRandomActivity;

class NoteDetailClick implements View.OnClickListener {
    final NoteAdapter adapter;
    final int position;

    NoteDetailClick(NoteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NoteBean noteEntity = (NoteBean) adapter.getItem(position);
        String imgPath = noteEntity.getBigPic();
        // The gif test is a case-sensitive suffix check, so "x.gif" gives 1 and "x.GIF" gives 0. A
        // null big picture throws NullPointerException here.
        boolean isGif = imgPath.endsWith(".gif");

        Intent intent = new Intent(adapter.context, HaHaPageDetailNoteActivity.class);
        intent.putExtra("current_noteid", noteEntity.getNoteId());
        intent.putExtra("current_tabindex", adapter.mode);
        intent.putExtra("current_commentcount", noteEntity.getCommentCount());
        // is2CommentView is always true from this listener.
        intent.putExtra("is2CommentView", true);
        intent.putExtra("noteBigPic", noteEntity.getBigPic());
        intent.putExtra("current_ISGIF", isGif ? 1 : 0);

        // 1: offline list, 2: random list, otherwise the main list
        if (adapter.sourceType == 1) {
            ((HaHaPictureOfflineActivity) adapter.context).startActivityForResult(intent, HaHaPictureOfflineActivity.REQUEST_DETAIL_PAGE);
        } else if (adapter.sourceType == 2) {
            ((HaHaPictureRandomActivity) adapter.context).startActivityForResult(intent, HaHaPictureRandomActivity.REQUEST_DETAIL);
        } else {
            ((HaHaPictureMainActivity) adapter.context).startActivityForResult(intent, HaHaPictureMainActivity.REQUEST_DETAIL_PAGE);
        }
    }
}
