/*
 * Dialog button handler with an empty body. Pressing the button only triggers the dialog's own
 * dismissal.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final HaHaPersonDataSetActivity activity;

    NoOpDialogListener(HaHaPersonDataSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
