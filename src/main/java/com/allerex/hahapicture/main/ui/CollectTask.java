/*
 * Marks the activity's current note as a favourite on the server and reports the outcome to the
 * activity's handler as message 1, with arg1 set to 1 on success and -1 on failure. It first
 * refreshes the session values from the stored user row. It then posts noteId and title as a form.
 * On a usable reply it stores the returned value in collectValue, which UncollectTask later uses
 * to build its delete URL.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

class CollectTask implements Runnable {
    
    final HaHaMainActionActivity activity;
    JSONObject response;
    
    CollectTask(HaHaMainActionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            // With a userId of "0" the lookup is skipped, so the sessionName and sessionId already on
            // the activity are sent as they are.
            if (activity.userId != null && !activity.userId.equals("0")) {
                MediaItem user = activity.dataHelper.queryUserInfo(activity, activity.userId);
                if (user != null) {
                    activity.sessionName = user.sessionName;
                    activity.sessionId = user.sessionId;
                }
            }
            
            // The shared map is reused across requests, so it is cleared of keys left by an
            // earlier call before nid and title are set.
            if (activity.requestParams == null) {
                activity.requestParams = new HashMap<String, String>();
            } else {
                activity.requestParams.clear();
            }
            activity.requestParams.put("nid", activity.noteId);
            activity.requestParams.put("title", activity.title);
            
            String url = activity.dataHelper.getFavoriteUrl(activity.noteId);
            HttpRequester requester = new HttpRequester(activity, url);
            String json = requester.postFormWithCookie(activity.sessionName, activity.sessionId, activity.requestParams);
            
            switch (requester.getStatus()) {
                case ERR_NONE:
                    response = new JSONObject(String.valueOf(json));
                    // A reply without a key equal to noteId falls through to the default case,
                    // which nulls response so the failure message below is sent.
                    if (JsonHelper.hasValue(response, activity.noteId)) {
                        activity.collectValue = response.getInt(activity.noteId);
                        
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
