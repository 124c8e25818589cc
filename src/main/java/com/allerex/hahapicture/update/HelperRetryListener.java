package com.allerex.hahapicture.update;

import android.content.DialogInterface;

/**
 * RetryDownloadListener for UpdateHelper: dismisses the dialog and shows the download progress.
 */
class HelperRetryListener implements DialogInterface.OnClickListener {
	private final UpdateHelper mUpdateHelper;

	HelperRetryListener(UpdateHelper updateHelper) {
		mUpdateHelper = updateHelper;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		mUpdateHelper.showDownloadProgress(mUpdateHelper.context);
	}
}
