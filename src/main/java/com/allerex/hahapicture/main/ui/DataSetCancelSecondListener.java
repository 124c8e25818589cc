/*
 * Dialog button listener whose click only cancels the dialog; the stored HaHaPersonDataSetActivity
 * reference is never read.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class DataSetCancelSecondListener implements DialogInterface.OnClickListener {
    final HaHaPersonDataSetActivity activity;

    DataSetCancelSecondListener(HaHaPersonDataSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
