/*
 * Confirm button handler for the text input dialog: it copies inputField's text into signValue and
 * shows the same text in signView.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class DataSetInputConfirmListener implements DialogInterface.OnClickListener {
    final HaHaPersonDataSetActivity activity;

    DataSetInputConfirmListener(HaHaPersonDataSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No check is made, so an empty field stores and shows an empty string.
        this.activity.signValue = this.activity.inputField.getText().toString();
        this.activity.signView.setText(this.activity.signValue);
    }
}
