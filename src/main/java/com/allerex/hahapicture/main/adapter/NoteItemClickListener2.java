/*
 * Listener that getView attaches to every whole list row; its onClick ignores the click.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

class NoteItemClickListener2 implements View.OnClickListener {
    final NoteListAdapter adapter;

    NoteItemClickListener2(NoteListAdapter noteListAdapter) {
        this.adapter = noteListAdapter;
    }

    public void onClick(View view) {

    }
}
