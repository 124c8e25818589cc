/*
 * Click listener that holds the detail activity but does nothing when clicked.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
    final HaHaPageDetailNoteActivity activity;
    EmptyClickListener2(HaHaPageDetailNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }

}
