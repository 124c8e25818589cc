/*
 * Dialog button listener whose onClick is empty; it keeps a reference to HaHaPersonDataSetActivity
 * but never reads it.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class DataSetEmptyClickListener implements DialogInterface.OnClickListener {
    final HaHaPersonDataSetActivity activity;

    DataSetEmptyClickListener(HaHaPersonDataSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
