/*
 * Broadcast receiver that, for the manager's ACTION_TO_DOWNLOAD, resets the shared progress and
 * starts the manager's download runnable on a new thread, replacing the static thread reference.
 */
package com.allerex.hahapicture.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateReceiver extends BroadcastReceiver{
	private final UpdateManager mUpdateManager;

	UpdateReceiver(UpdateManager updateManager) {
		mUpdateManager = updateManager;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if(intent.getAction().equals(mUpdateManager.ACTION_TO_DOWNLOAD)){
			mUpdateManager.downloadProgress = 0;
			UpdateManager.downloadThread = new Thread(mUpdateManager.downloadRunnable);
			UpdateManager.downloadThread.start();
		}
	}
}
