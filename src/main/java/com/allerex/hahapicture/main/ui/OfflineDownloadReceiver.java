/*
 * Listens for offline-download broadcasts and shows the downloaded count in the activity's marquee
 * text once a broadcast reports "end". Broadcasts whose msg is "init" or "process" are accepted
 * and change nothing. Only the one action string set below is handled.
 */
package com.allerex.hahapicture.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.util.AnimationHelper;

class OfflineDownloadReceiver extends BroadcastReceiver {
	
	final HaHaPictureClassifyActivity activity;
	
	private Handler handler;
	
    public OfflineDownloadReceiver(HaHaPictureClassifyActivity activity, 
    		Handler handler) {
    	this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	if(intent.getAction().equals("com.allerex.hahapicture.action.offlinedownload")) {
    		String msg = intent.getStringExtra("msg");
    		if(msg.equals("init")) {
    			
    		} else if(msg.equals("process")) {
    			
    		} else if(msg.equals("end")) {
    			// A missing size reads as 0. For example, an "end" broadcast with size 12 formats
    			// the result string with 12.
    			int size = intent.getIntExtra("size", 0);
    			String result = String.format(activity.getResources().getString(
    					R.string.str_main_menu_offline_result), size);
    			AnimationHelper.showTextLong(activity, activity.marqueeText, result);
    			// A TextView marquee scrolls only while the view is focused or selected, so focus
    			// is enabled after the text is set.
    			activity.marqueeText.setFocusable(true);
    		}
    	} 
    }
}
