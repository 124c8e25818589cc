/*
 * Closes the dialog, then starts the update through the manager, which posts the notification and
 * starts the download thread, using the manager's stored context.
 */
package com.allerex.hahapicture.update;

import android.content.DialogInterface;

class RetryDownloadListener implements DialogInterface.OnClickListener {
	private final UpdateManager mUpdateManager;

	RetryDownloadListener(UpdateManager updateManager) {
		mUpdateManager = updateManager;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		mUpdateManager.startUpdate(mUpdateManager.context);
	}
}
