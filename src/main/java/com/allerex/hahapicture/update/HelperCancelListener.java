package com.allerex.hahapicture.update;

import android.content.DialogInterface;

/**
 * The cancel button of UpdateHelper's progress dialog: the download writes no more and its apk is
 * not installed.
 */
class HelperCancelListener implements DialogInterface.OnClickListener {
	private final UpdateHelper mUpdateHelper;

	HelperCancelListener(UpdateHelper updateHelper) {
		mUpdateHelper = updateHelper;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		UpdateHelper.cancelled = true;
	}
}
