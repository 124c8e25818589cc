/*
 * Click listener for the author portrait in a NoteListAdapter2 row; a tap shows a short toast
 * through the adapter's context.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.Toast;

class AvatarClickListener implements View.OnClickListener{

    final NoteListAdapter2 adapter;

    AvatarClickListener(NoteListAdapter2 noteListAdapter2) {
        adapter = noteListAdapter2;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(adapter.context, "头像", Toast.LENGTH_SHORT).show();        
    }
    
}
