/*
 * Handles notification-send broadcasts by removing a matching entry from the activity's push tip
 * list. An update message matches on version code and name, and a link message matches on url and
 * title. After a removal, the tip layout is either cleared or given the removed index.
 */
package com.allerex.hahapicture.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.allerex.hahapicture.R;

import java.util.ArrayList;
import java.util.HashMap;

class NotificationActionReceiver extends BroadcastReceiver {

	final HaHaPictureMainActivity activity;
	
	NotificationActionReceiver( HaHaPictureMainActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only this action is handled; broadcasts with any other action are ignored.
		if (intent.getAction().equals("com.allerex.hahapicture.action.notification.send")) {
			String msg = intent.getStringExtra("msg");
			Log.i( HaHaPictureMainActivity.TAG, "NotificationActionReceiver msg---- " + msg);
			try {
				ArrayList<HashMap<String, Object>> pushTipsLst = activity.tipLayout.getMessages();
				if ("jjhahaupdate".equals(msg)) {
					String vercode = intent.getStringExtra("vercode");
					String vername = intent.getStringExtra("vername");
					String pushMsg = String.format(activity.getString(
							R.string.str_push_message_toast_new_version),
							vername);

					// The list is scanned from last to first and stops at the first entry whose
					// "msg" equals this one, whether or not it matches. So only the newest entry
					// of that kind can be removed.
					final int msgcount = pushTipsLst.size();
					if (msgcount > 0) {
						for (int index = msgcount - 1; index >= 0; index--) {
							HashMap<String, Object> item = pushTipsLst
									.get(index);
							if (((String) item.get("msg")).equals(msg)) {
								if (((String) item.get("vercode")).equals(vercode)
										&& ((String) item.get("vername")).equals(vername)) {
									// With a single entry, the whole list is cleared and the
									// layout emptied; otherwise only that entry is removed and
									// showMessage gets its old index.
									if (msgcount == 1) {
										pushTipsLst.clear();
										activity.tipLayout.clearMessages();
									}
									else {
										pushTipsLst.remove(index);
										activity.tipLayout.showMessage(index);
									}
								}
								return;
							}
						}
					}
				}
				else if ("jjhahahref".equals(msg)) {
					String href = intent.getStringExtra("url");
					String hreftitle = intent.getStringExtra("title");

					final int msgcount = pushTipsLst.size();
					if (msgcount > 0) {
						for (int index = msgcount - 1; index >= 0; index--) {
							HashMap<String, Object> item = pushTipsLst.get(index);
							if (((String) item.get("msg")).equals(msg)) {
								// Link messages match on "url" and "title" instead of the version
								// fields, using the same scan and removal.
								if (((String) item.get("url")).equals(href)
										&& ((String) item.get("title")).equals(hreftitle)) {
									if (msgcount == 1) {
										pushTipsLst.clear();
										activity.tipLayout.clearMessages();
									}else{
										pushTipsLst.remove(index);
										activity.tipLayout.showMessage(index);
									}
								}
								return;
							}
						}
					}

				}
			} catch (Exception e) {
				// A missing key or a non-String entry value ends the handling here, with only a
				// logged trace.
				e.printStackTrace();
			}
		}
	
	}

}
