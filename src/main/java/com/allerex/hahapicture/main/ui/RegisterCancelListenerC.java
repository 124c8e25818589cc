/*
 * Dialog button listener that cancels whichever dialog was clicked.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class RegisterCancelListenerC implements DialogInterface.OnClickListener {
    final HaHaBaseRegisterActivity activity;

    RegisterCancelListenerC(HaHaBaseRegisterActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel also dismisses, so any cancel or dismiss listener on that dialog runs too.
        dialog.cancel();
    }

}
