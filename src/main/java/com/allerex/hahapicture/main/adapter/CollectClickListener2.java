/*
 * Tapping a row's jihe image opens the adapter's action popup through show3, anchored at the
 * tapped view, for the note at the captured position and the current tab.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;

class CollectClickListener2 implements View.OnClickListener {

    final NoteListAdapter3 adapter;
    final int position;

    CollectClickListener2(NoteListAdapter3 noteListAdapter3, int position) {
        adapter = noteListAdapter3;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.actionHandler.show3(view, (NoteBean) adapter.getItem(position),adapter.tabIndex);
    }
}
