/*
 * When the dialog button is pressed, copies the nickname typed into the input onto the activity's
 * nameValue and shows it in the name view. Nothing is sent or saved here.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class NameDialogListener implements DialogInterface.OnClickListener {
    final HaHaPersonDataSetActivity activity;

    NameDialogListener(HaHaPersonDataSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.nameValue = this.activity.nicknameInput.getText().toString();
        this.activity.nameView.setText(this.activity.nameValue);
    }
}
