package com.allerex.hahapicture.update;

import android.os.Handler;
import android.os.Message;

/**
 * UpdateHandler for UpdateHelper: 1 shows downloadProgress in the progress dialog, 2 closes it
 * and installs the apk.
 */
class HelperUpdateHandler extends Handler {
	private final UpdateHelper mUpdateHelper;

	HelperUpdateHandler(UpdateHelper updateHelper) {
		mUpdateHelper = updateHelper;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			UpdateHelper.progressDialog.setProgress(UpdateHelper.downloadProgress);
			break;
		case 2:
			UpdateHelper.progressDialog.dismiss();
			mUpdateHelper.installApk();
			break;
		default:
			break;
		}
	}
}
