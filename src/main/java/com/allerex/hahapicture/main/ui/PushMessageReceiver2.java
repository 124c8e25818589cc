/*
 * Handles show-toast pushes only while auto-update is on. Each push becomes a map of its extras,
 * added to the tip bar's message list. The msg extra picks the kind. Tip, update and link pushes
 * pass the list and title to replaceToastMessages, while plain messages are shown directly on
 * tipLayout. Pushes with any other msg value are ignored.
 */
package com.allerex.hahapicture.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.util.AnimationHelper;
import com.allerex.hahapicture.util.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 接收推送消息并显示在主界面的提示栏中
 */
class PushMessageReceiver2 extends BroadcastReceiver {

	final HaHaPictureMainActivity activity;

	PushMessageReceiver2(HaHaPictureMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Only this action is handled; any other action has no effect.
		if (intent.getAction().equals("com.allerex.hahapicture.action.show.per.toast")) {
			String msg = intent.getStringExtra("msg");
			Log.i(HaHaPictureMainActivity.TAG, "PushedMessageReceiver msg---- " + msg);
			if (AppPrefs.isAutoUpdate(context)) {
				// New entries are appended to the list from getMessages, and the whole list is
				// handed back for display.
				ArrayList<HashMap<String, String>> data = activity.tipLayout
						.getMessages();
				if ("jjhahatip".equals(msg)) {
					String noteid = intent.getStringExtra("noteid");
					Log.i(HaHaPictureMainActivity.TAG, "PushMessageReceiver noteid---- " + noteid);
					// Counts pending tip notes on the activity; no other push kind changes this
					// count.
					activity.pendingRemaining++;
					String title = intent.getStringExtra("title");
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("msg", msg);
					map.put("noteid", noteid);
					map.put("title", title);
					data.add(map);
					activity.replaceToastMessages(data, title);
				} else if ("jjhahaupdate".equals(msg)) {
					String vercode = intent.getStringExtra("vercode");
					String vername = intent.getStringExtra("vername");
					// The version name is filled into a string resource format to build the title.
					String title = String.format(activity
							.getString(R.string.str_push_message_toast_new_version),
							vername);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("msg", msg);
					map.put("vercode", vercode);
					map.put("vername", vername);
					map.put("title", title);
					data.add(map);
					activity.replaceToastMessages(data, title);
				} else if ("jjhahahref".equals(msg)) {
					String url = intent.getStringExtra("url");
					String title = intent.getStringExtra("title");
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("msg", msg);
					map.put("url", url);
					map.put("title", title);
					data.add(map);
					activity.replaceToastMessages(data, title);
				} else if ("jjmessage".equals(msg)) {
					String nid = intent.getStringExtra("nid");
					String cid = intent.getStringExtra("cid");
					String body = intent.getStringExtra("body");
					// A missing createTime reads as 0. Appending "000" scales the number by 1000,
					// so 1500 becomes "1500000" and 0 becomes "0000".
					String createTime = String.valueOf(intent.getLongExtra(
							"createTime", 0))
							+ "000";

					Log.i(HaHaPictureMainActivity.TAG, "PushMessageReceiver nid---- " + nid);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("msg", msg);
					map.put("cid", cid);
					map.put("body", body);
					map.put("nid", nid);
					map.put("createTime", createTime);
					// The body doubles as the title so the entry has text to show.
					map.put("title", body);
					data.add(map);
					// When this is the only message, the tip bar starts fresh: the permanent text
					// shows the body and message 0 is displayed. Otherwise the whole list replaces
					// the bar's messages.
					if (data.size() == 1) {
						AnimationHelper.showTextNoListener(activity,
								activity.tipPermanentText, body);
						activity.tipPermanentText.setFocusable(true);
						activity.tipLayout.setMessages(data);
						activity.tipLayout.showMessage(0);
					} else {
						activity.tipLayout.replaceMessages(data);
					}
				}
			}
		}
	}
}
