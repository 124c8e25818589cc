/*
 * Background job that reads the logged-in user's record from the store and posts it to the
 * activity's handler as message 0, where DataSetMessageHandler fills the profile views.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.MediaItem;

class DataSetLoadUserTask implements Runnable {
    final HaHaPersonDataSetActivity activity;

    DataSetLoadUserTask(HaHaPersonDataSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MediaItem userInfo = null;
        try {
            if (this.activity.userId != null && !this.activity.userId.equals("0")) {
                userInfo = this.activity.store.queryUserInfo(this.activity, this.activity.userId);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Posted even after a failed query or with no login, with a null obj, which the handler
        // ignores.
        Message msg = this.activity.handler.obtainMessage(0);
        msg.obj = userInfo;
        msg.sendToTarget();
    }
}
