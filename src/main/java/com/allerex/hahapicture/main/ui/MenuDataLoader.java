/*
 * Looks up the stored user for the menu activity and always sends message 0 to its handler. obj is
 * null when userId is null or "0", when the lookup returns nothing, or when it throws.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.MediaItem;

// Queries the user info and posts it to the handler
class MenuDataLoader implements Runnable {
    
    final HaHaMainMenuActivity activity;
    
    MenuDataLoader(HaHaMainMenuActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        MediaItem user = null;
        try {
            if (activity.userId != null && !activity.userId.equals("0")) {
                user = activity.dataHelper.queryUserInfo(activity, activity.userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = activity.handler.obtainMessage(0);
        msg.obj = user;
        msg.sendToTarget();
    }
    
}
