/*
 * Adds the current note to the user's favorites on a background thread. It posts the note id as
 * "nid" and the note link as "title" in a form, with the stored session as a cookie. It stores the
 * integer the server returns under the note id as collectState and sends message 5 with arg1 1.
 * Any other outcome, including an exception, sends message 5 with arg1 -1.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

import java.util.HashMap;

import org.json.JSONObject;

class CollectNoteTask implements Runnable {
    final HaHaPageDetailNoteActivity activity;
    CollectNoteTask(HaHaPageDetailNoteActivity activity) {
        this.activity = activity;
    }

    JSONObject result;
    @Override
    public void run() {
        try {
            MediaItem preference = null;
            if (activity.userId != null && !activity.userId.equals("0")) {
                preference = activity.noteDataManager.queryUserInfo(activity, activity.userId);
            }

            activity.sessionName = preference.sessionName;
            activity.sessionId = preference.sessionId;
            // requestParams is a map shared on the activity; clearing a reused map keeps keys from
            // an earlier request out of this form.
            if (activity.requestParams == null) {
                activity.requestParams = new HashMap<String, String>();
            } else {
                activity.requestParams.clear();
            }
            activity.requestParams.put("nid", activity.noteId);
            activity.requestParams.put("title", activity.noteLink);

            String url = activity.noteDataManager.getFavoriteUrl(activity.noteId);
            HttpRequester httpRequester = new HttpRequester(activity, url);
            ErrorCode errorCode;
            String collectResult = httpRequester.postFormWithCookie(activity.sessionName, activity.sessionId, activity.requestParams);
            errorCode = httpRequester.getStatus();
            switch (errorCode) {
            case ERR_NONE:
                result = new JSONObject(String.valueOf(collectResult));
                if (JsonHelper.hasValue(result, activity.noteId)) {
                    // For example, the response {"123": 1} with noteId "123" sets collectState to
                    // 1, and handler case 5 then shows the collected icon. A value that is not an
                    // int makes getInt throw, and the catch reports failure.
                    activity.collectState = result.getInt(activity.noteId);
                    Message msg = activity.detailHandler.obtainMessage(5);
                    msg.arg1 = 1;
                    msg.sendToTarget();
                    return;
                }
                break;

            default:
                break;
            }
            // Reached when the status is not ERR_NONE or when the response has no entry for the
            // note id.
            result = null;
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        Message msg = activity.detailHandler.obtainMessage(5);
        msg.arg1 = -1;
        msg.sendToTarget();
    }
}
