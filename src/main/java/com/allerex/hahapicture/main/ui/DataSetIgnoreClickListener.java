/*
 * Dialog button listener with an empty onClick; the HaHaPersonDataSetActivity reference it holds
 * is never read.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class DataSetIgnoreClickListener implements DialogInterface.OnClickListener {
    final HaHaPersonDataSetActivity activity;

    DataSetIgnoreClickListener(HaHaPersonDataSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
