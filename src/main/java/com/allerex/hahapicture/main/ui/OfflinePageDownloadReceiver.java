/*
 * Turns offline-download broadcasts into messages on the activity's handler, chosen by the "msg"
 * extra. "init" sends the total as the message object, "process" sends size and total in arg1 and
 * arg2, and "end" sends size. Any other value sends nothing.
 */
package com.allerex.hahapicture.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * The Class OfflineDownloadReceiver.
 */
public class OfflinePageDownloadReceiver extends BroadcastReceiver {

    /** The handler. */
    private Handler handler;
    
    @Override
    public void onReceive(Context context, Intent intent) {
       if(intent.getAction().equals("com.allerex.hahapicture.action.offlinedownload")) {
    	   String msg = intent.getStringExtra("msg");
    	   if(msg.equals("init")) {
    		   int total = intent.getIntExtra("total",0);
    		   Message m = handler.obtainMessage(HaHaPictureOfflineActivity.MSG_INIT_PROGRESS);
    		   m.obj = total;
    		   handler.sendMessage(m);
    	   }else if(msg.equals("process")) {
    		   int size = intent.getIntExtra("size",0);
    		   int total = intent.getIntExtra("total",0);
    		   // hahatype is written straight onto the activity's downloadType, defaulting to 0,
    		   // before the progress message is sent.
    		   this.activity.downloadType = intent.getIntExtra("hahatype",0);
    		   Message m = handler.obtainMessage(HaHaPictureOfflineActivity.MSG_PROGRESS);
    		   m.arg1 = size;
    		   m.arg2 = total;
    		   handler.sendMessage(m);
    	   }else if(msg.equals("end")) {
    		   int size = intent.getIntExtra("size",0);
    		   Message m = handler.obtainMessage(HaHaPictureOfflineActivity.MSG_FINISH);
    		   m.arg1 = size;
    		   handler.sendMessage(m);
    	   }
       }
    }

    /**
     * Instantiates a new offline download receiver.
     *
     * @param activity the activity
     * @param handler the handler
     */
    public OfflinePageDownloadReceiver(HaHaPictureOfflineActivity activity,Handler handler) {
    	super();
    	this.activity = activity;
        this.handler = handler;
    }
    
    /** The activity. */
	final HaHaPictureOfflineActivity activity;
}
