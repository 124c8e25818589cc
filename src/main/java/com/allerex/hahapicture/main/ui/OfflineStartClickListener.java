/*
 * Handles the dialog button that starts an offline download. It shows the menu progress bar and
 * text at zero with the starting message, clears the cancel flag, and asks the activity to send
 * the start request.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;
import android.view.View;

import com.allerex.hahapicture.R;

class OfflineStartClickListener implements DialogInterface.OnClickListener {
    final HaHaPictureOfflineActivity activity;

    OfflineStartClickListener(HaHaPictureOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The bar and text are shown and reset before the request.
        activity.menuProgressBar.setVisibility(View.VISIBLE);
        activity.menuProgressText.setVisibility(View.VISIBLE);
        activity.menuProgressBar.setProgress(0);
        activity.menuProgressText.setText(activity.getString(R.string.str_main_menu_offline_begin));
        // The flag is cleared before sendStartDownload, so a cancel from an earlier run is not
        // seen by this one.
        activity.offlineCancelled = false;
        activity.sendStartDownload();
    }
}
