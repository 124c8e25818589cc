/*
 * Click listener set on every list row; its onClick body is empty, so a tap on the row itself runs
 * nothing.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final NoteListAdapter3 adapter;

    ItemClickListener(NoteListAdapter3 noteListAdapter3){
        adapter = noteListAdapter3;
    }
    @Override
    public void onClick(View view) {

    }
}
