/*
 * Dialog click handler that takes no action for any button; it only stores the activity.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final HaHaPictureOfflineActivity activity;

    NoOpDialogClickListener(HaHaPictureOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
