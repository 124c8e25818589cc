/*
 * Runs on the looper of the thread that created it and turns the worker's message numbers into UI
 * work. Progress rewrites the notification, MSG_DONE clears it and opens the installer, MSG_ERROR
 * puts the text into the notification and a toast, and 4 shows the no-SD-card dialog.
 */
package com.allerex.hahapicture.update;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allerex.hahapicture.R;

class UpdateHandler extends Handler {
	private final UpdateManager mUpdateManager;

	UpdateHandler(UpdateManager updateManager) {
		mUpdateManager = updateManager;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UpdateManager.MSG_PROGRESS:
			// Reads the shared static progress instead of the message, so only the latest value is
			// shown.
			mUpdateManager.updateProgress(UpdateManager.downloadProgress);
			break;
		case UpdateManager.MSG_DONE:
			mUpdateManager.notificationManager.cancel(UpdateManager.NOTIFICATION_ID);
			mUpdateManager.installApk();
			mUpdateManager.onUpdateDone();
			break;
		case UpdateManager.MSG_ERROR:
			String errorMsg = (String) msg.obj;
			Intent intent = new Intent();
			intent.setAction("com.allerex.hahapicture.action.notification.send");
			intent.putExtra("msg", "jjhahaupdate");
			// Tapping the error notification sends a broadcast with this action and extra.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(mUpdateManager.context, 0, intent, 0);
			mUpdateManager.notification.contentView.setTextViewText(R.id.noti_offline_textview, errorMsg);
			mUpdateManager.notification.contentIntent = pendingIntent;
			mUpdateManager.notificationManager.notify(UpdateManager.NOTIFICATION_ID, mUpdateManager.notification);
			Toast.makeText(mUpdateManager.context, errorMsg, Toast.LENGTH_LONG).show();
			break;
		case 4:
			// The no-SD-card dialog is built here, on the handler's thread, for DownloadRunnable.
			UpdateManager.showNoSdcardDialog(mUpdateManager.context);
			break;
		default:
			break;
		}
	}
}
