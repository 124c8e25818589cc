/*
 * Click listener for a row's comment area that opens HaHaDetailNoteActivity. It first stores the
 * note id as the adapter's current note, then passes that id, the adapter's tab index and the
 * comment count captured at bind time as extras.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;

import com.allerex.hahapicture.main.ui.HaHaDetailNoteActivity;

class CommentClickListener implements View.OnClickListener{
    
    final NoteListAdapter2 adapter;
    final String noteId;
    final Integer commentCount;

    CommentClickListener(NoteListAdapter2 noteListAdapter2, String id,
            Integer comment) {
        adapter = noteListAdapter2;
        noteId = id;
        commentCount = comment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, HaHaDetailNoteActivity.class);
        adapter.currentNoteId = noteId;

        intent.putExtra("current_noteid", adapter.currentNoteId);
        intent.putExtra("current_tabindex", adapter.tabIndex);
        intent.putExtra("current_commentcount", commentCount);
        adapter.context.startActivity(intent);        
    }
    
}
