/*
 * Reads the stored user record for the activity's user id on a background thread and posts it as
 * message 0 with arg1 0. When the id is null or "0", or the lookup throws, obj is null.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.MediaItem;

class PersonCenterLoadUserTask implements Runnable {

	final HaHaPersonCenterActivity activity;
	
	PersonCenterLoadUserTask(HaHaPersonCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		MediaItem user = null;
		try {
			if (activity.userId != null && !activity.userId.equals("0")) {
				user = activity.userStore.queryUserInfo(activity, activity.userId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Message message = activity.handler
				.obtainMessage(0);
		message.obj = user;
		message.arg1 = 0;
		message.sendToTarget();
	}
}
