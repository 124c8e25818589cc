/*
 * Click listener tied to a NoteAdapter whose onClick leaves every click unhandled.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
    final NoteAdapter owner;

    EmptyClickListener2(NoteAdapter note_list_adapter) {
        this.owner = note_list_adapter;
    }

    public void onClick(View view) {

    }
}
