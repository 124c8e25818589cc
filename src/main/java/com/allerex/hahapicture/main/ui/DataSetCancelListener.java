/*
 * Dialog button listener that cancels its dialog and nothing else; the HaHaPersonDataSetActivity
 * reference it keeps goes unused.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class DataSetCancelListener implements DialogInterface.OnClickListener {
    final HaHaPersonDataSetActivity activity;

    DataSetCancelListener(HaHaPersonDataSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
