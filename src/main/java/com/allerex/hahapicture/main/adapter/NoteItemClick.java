/*
 * On click, passes the tapped view, the note at position and the adapter's mode to the adapter's
 * shareMenu.show3.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;

class NoteItemClick implements View.OnClickListener {
    final NoteAdapter adapter;
    final int position;

    NoteItemClick(NoteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.shareMenu.show3(v, (NoteBean) adapter.getItem(position), adapter.mode);
    }
}
