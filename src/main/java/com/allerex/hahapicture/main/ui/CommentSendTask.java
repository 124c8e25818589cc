/*
 * Background job that, when the device is online, records a note item detail with a send time and
 * then posts message 11 to the activity's UI handler with the comment text and note id; offline it
 * returns without posting anything.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;
import android.os.Message;

import com.allerex.hahapicture.network.NetworkUtils;

class CommentSendTask implements Runnable {
    final HaHaMainPageActivity activity;
    final String noteId;
    final String message;

    CommentSendTask(HaHaMainPageActivity activity, String noteId, String message) {
        this.activity = activity;
        this.noteId = noteId;
        this.message = message;
    }

    @Override
    public void run() {
        boolean isConnected = NetworkUtils.checkConnected(activity);
        if (!isConnected)
            return;
        String sendTime = String.valueOf(System.currentTimeMillis());
        // A 10-digit value gets three zeros appended, so 1234567890 becomes 1234567890000.
        if (sendTime.length() == 10) {
            sendTime = sendTime + "000";
        }
        activity.pictureStore.loadItemDetail(activity, 1, Integer.valueOf(noteId), true, Long.valueOf(sendTime));
        Message response = activity.uiHandler.obtainMessage(11);
        Bundle data = new Bundle();
        data.putString("message", message);
        data.putString("noteid", noteId);
        response.obj = data;
        response.sendToTarget();
    }
}
