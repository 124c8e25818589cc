/*
 * Removes the current note from favourites on the server and reports to the activity's handler as
 * message 1, with arg1 set to 1 on success or -1 on failure. It refreshes the session values from
 * the stored user row and sends a delete built from collectValue. On a reply containing a key
 * equal to noteId, it sets collectValue to 0.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import org.json.JSONObject;

import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

class UncollectTask implements Runnable {
    
    final HaHaMainActionActivity activity;
    JSONObject response;
    
    UncollectTask(HaHaMainActionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            if (activity.userId != null && !activity.userId.equals("0")) {
                MediaItem user = activity.dataHelper.queryUserInfo(activity, activity.userId);
                if (user != null) {
                    activity.sessionName = user.sessionName;
                    activity.sessionId = user.sessionId;
                }
            }
            
            // collectValue is the value CollectTask stored from the server's reply.
            String url = activity.dataHelper.buildFavoriteUrl(activity.collectValue);
            HttpRequester requester = new HttpRequester(activity, url);
            String json = requester.deleteWithCookie(activity.sessionName, activity.sessionId);
            
            switch (requester.getStatus()) {
                case ERR_NONE:
                    response = new JSONObject(String.valueOf(json));
                    // Without the noteId key, the case falls through to default and the failure
                    // message is sent.
                    if (JsonHelper.hasValue(response, activity.noteId)) {
                        activity.collectValue = 0;
                        
                        Message msg = activity.handler.obtainMessage(1);
                        msg.arg1 = 1;
                        msg.sendToTarget();
                        break;
                    }
                default:
                    response = null;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        if (response == null) {
            Message msg = activity.handler.obtainMessage(1);
            msg.arg1 = -1;
            msg.sendToTarget();
        }
    }
    
}
