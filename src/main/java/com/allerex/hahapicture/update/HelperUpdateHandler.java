package com.allerex.hahapicture.update;

import android.os.Handler;
import android.os.Message;

/**
 * UpdateHandler for UpdateHelper: MSG_PROGRESS shows downloadProgress in the progress dialog,
 * MSG_DONE closes it and installs the apk.
 */
class HelperUpdateHandler extends Handler {
	private final UpdateHelper mUpdateHelper;

	HelperUpdateHandler(UpdateHelper updateHelper) {
		mUpdateHelper = updateHelper;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UpdateHelper.MSG_PROGRESS:
			UpdateHelper.progressDialog.setProgress(UpdateHelper.downloadProgress);
			break;
		case UpdateHelper.MSG_DONE:
			UpdateHelper.progressDialog.dismiss();
			mUpdateHelper.installApk();
			break;
		default:
			break;
		}
	}
}
