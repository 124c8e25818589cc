/*
 * Removes the current note from the user's favorites on a background thread. It loads the stored
 * session for the user, sends a delete request that carries that session as a cookie, and reports
 * to the activity's detail handler as message 5. arg1 is 1 when the response JSON holds the note
 * id, and collectState is then reset to 0. Any other status, a missing key or an exception gives
 * arg1 -1.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

import org.json.JSONObject;

class CancelCollectNoteTask implements Runnable {
    final HaHaPageDetailNoteActivity activity;
    CancelCollectNoteTask(HaHaPageDetailNoteActivity activity) {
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
            // If userId is null or "0", preference is still null and this line throws; the catch
            // below turns that into the failure message.
            activity.sessionName = preference.sessionName;
            activity.sessionId = preference.sessionId;

            // The URL is built from collectState before this task changes it.
            String url = activity.noteDataManager.buildFavoriteUrl(activity.collectState);
            HttpRequester httpRequester = new HttpRequester(activity, url);
            ErrorCode errorCode;
            String collectResult = httpRequester.deleteWithCookie(activity.sessionName, activity.sessionId);
            errorCode = httpRequester.getStatus();
            switch (errorCode) {
            case ERR_NONE:
                result = new JSONObject(String.valueOf(collectResult));
                if (JsonHelper.hasValue(result, activity.noteId)) {
                    // 0 marks the note as not collected; handler case 5 reads this value to pick
                    // the icon and the toast.
                    activity.collectState = 0;
                    Message msg = activity.detailHandler.obtainMessage(5);
                    msg.arg1 = 1;
                    msg.sendToTarget();
                    // Returning here skips the failure message at the end of run.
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
