/*
 * Turns the offline download broadcast into messages on the menu's handler, keyed by the msg
 * extra. init sends what 1 with the total boxed in obj, and process sends what 2 with size in arg1
 * and total in arg2. end sends what 3 with size in arg1.
 */
package com.allerex.hahapicture.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class MainMenuOfflineDownloadReceiver extends BroadcastReceiver {

	final HaHaMainMenuActivity menuActivity;
	private Handler handler;

	public MainMenuOfflineDownloadReceiver(
			HaHaMainMenuActivity menuActivity, Handler handler) {

		this.menuActivity = menuActivity;
		this.handler = handler;
	}

	 @Override
	public void onReceive(Context context, Intent intent) {
		 // Other actions and msg values are ignored, and missing int extras arrive as 0.
		 if (intent.getAction().equals("com.allerex.hahapicture.action.offlinedownload")) {
		 String msg = intent.getStringExtra("msg");
		 if (msg.equals("init")) {
		 int total = intent.getIntExtra("total", 0);
		 Message m = handler.obtainMessage(1);
		 m.obj = total;
		 handler.sendMessage(m);
		 } else if (msg.equals("process")) {
		 int size = intent.getIntExtra("size", 0);
		 int total = intent.getIntExtra("total", 0);
		 Message m = handler.obtainMessage(2);
		 m.arg1 = size;
		 m.arg2 = total;
		 handler.sendMessage(m);
		 } else if (msg.equals("end")) {
		 int size = intent.getIntExtra("size", 0);
		 Message m = handler.obtainMessage(3);
		 m.arg1 = size;
		 handler.sendMessage(m);
		 }
		 }
	}

}
