/*
 * Confirm listener for the offline download dialog. It disables the start button and shows the
 * progress bar and text at 0 with the begin message. It then clears offlineRunning and asks the
 * activity to start the download.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;
import android.view.View;

import com.allerex.hahapicture.R;

class OfflineDownloadConfirmListener implements DialogInterface.OnClickListener {

	OfflineDownloadConfirmListener(HaHaMainMenuActivity activity) {
		this.activity = activity;
	}

	final HaHaMainMenuActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The start button is disabled before the download begins, so it cannot be pressed again
		// from this state.
		activity.offlineBeginButton.setEnabled(false);
		activity.offlineProgressBar.setVisibility(View.VISIBLE);
		activity.offlineProgressText.setVisibility(View.VISIBLE);
		activity.offlineProgressBar.setProgress(0);
		activity.offlineProgressText.setText(activity
				.getString(R.string.str_main_menu_offline_begin));
		activity.offlineRunning = false;
		activity.sendStartDownload();

	}

}
