/*
 * Shows the adapter's shared action menu via show3, anchored to the clicked view, for the note at
 * the bound position of the current tab.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;

class ShareClickListener implements View.OnClickListener {
    final NoteListAdapter adapter;
    final int position;

    ShareClickListener(NoteListAdapter noteListAdapter, int position) {
        this.adapter = noteListAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        adapter.noteActionMenu.show3(view, (NoteBean) adapter.getItem(position), adapter.tabIndex);
    }
}
