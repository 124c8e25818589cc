/*
 * Handles the app's notification-send broadcast by removing the matching entry from the activity's
 * scroll tip messages. Each entry is a map keyed by "msg". Update entries match on vercode and
 * vername; link entries match on url and title. Other msg values change nothing.
 */
package com.allerex.hahapicture.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.allerex.hahapicture.R;

import java.util.ArrayList;
import java.util.HashMap;

class NotificationReceiver extends BroadcastReceiver {
	final HaHaPictureClassifyActivity activity;

	NotificationReceiver(
			HaHaPictureClassifyActivity paramHaHaPictureClassifyActivity) {
		this.activity = paramHaHaPictureClassifyActivity;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"com.allerex.hahapicture.action.notification.send")) {
			String msg = intent
					.getStringExtra("msg");
			Log.i(HaHaPictureClassifyActivity.TAG,
					"NotificationActionReceiver msg---- " + msg);
			try {
				ArrayList<HashMap<String, String>> info = this.activity.scrollTipLayout.getMessages();
				int len;
				HashMap<String, String> map;
				if ("jjhahaupdate".equals(msg)) {
					String vercode = intent.getStringExtra("vercode");
					String vername = intent.getStringExtra("vername");
					String.format(this.activity
							.getString(R.string.str_push_message_toast_new_version),
							new Object[] { vername });
					len = info.size();
					if (len > 0) {
						// Scans from the end, so only the last entry with the same msg is
						// compared; the break ends the scan whether or not its fields matched.
						// E.g. with two update entries for different versions, only the later one
						// can be removed.
						for (int i = len - 1; i >= 0; i--) {
							map = info
									.get(i);
							if (map.get("msg").equals(msg)) {
								if ((map.get("vercode").equals(vercode))
										&& (map.get("vername").equals(vername))) {
									// When it is the only entry, both the list and the layout are
									// cleared; otherwise the entry is removed and showMessage is
									// called with its former position.
									if (len == 1) {
										info.clear();
										this.activity.scrollTipLayout.clearMessages();
									} else {

										info.remove(i);
										this.activity.scrollTipLayout.showMessage(i);
									}
								}
								break;
							}
						}
					}
				} else if ("jjhahahref".equals(msg)) {
					String url = intent.getStringExtra("url");
					String title = intent.getStringExtra("title");
					len = info.size();
					if (len > 0) {
						// Same scan as for updates, matching url and title instead.
						for (int i = len - 1; i >= 0; i--) {
							map = info
									.get(i);
							if (map.get("msg")
									.equals(msg)) {
								if ((map.get("url")
										.equals(url))
										&& (map.get("title")
												.equals(title))) {
									if (len == 1) {
										info.clear();
										this.activity.scrollTipLayout.clearMessages();
									} else {
										info.remove(i);
										this.activity.scrollTipLayout.showMessage(i);
									}
								}
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				// Any exception, such as a scanned entry lacking one of the compared keys, is only
				// logged, and the list keeps whatever state it had reached.
				e.printStackTrace();
			}
		}
	}
}
