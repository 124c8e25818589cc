/*
 * Background job behind the note action popup that posts the note id to the favorite URL, sending
 * the stored user's session cookie. The popup's fields act as both input and output: the task
 * refreshes the session name and id, rebuilds the shared stat parameters, and on success stores
 * the returned number in collectValue. The outcome goes to the popup's handler as message 1, with
 * arg1 1 on success and -1 otherwise.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

import java.util.HashMap;

import org.json.JSONObject;

class NoteDetailTask implements Runnable {
    final NoteActionPopupWindow detailState;
    JSONObject json;

    NoteDetailTask(NoteActionPopupWindow broadcast) {
        this.detailState = broadcast;

    }


    @Override
    public void run() {
        try {
            // User id "0" counts as no user. The lookup is skipped, and sessionName and sessionId
            // keep their earlier values for the post below.
            if (detailState.userId != null && !detailState.userId.equals("0")) {
                MediaItem item = detailState.dataManager.queryUserInfo(detailState.context, detailState.userId);
                if (item != null) {
                    detailState.sessionName = item.sessionName;
                    detailState.sessionId = item.sessionId;
                }
            }
            // The map is reused across runs; clearing it keeps keys from an earlier post from
            // being sent again.
            if (detailState.statParams == null) {
                detailState.statParams = new HashMap<String, String>();
            } else {
                detailState.statParams.clear();
            }
            detailState.statParams.put("nid", detailState.noteId);
            detailState.statParams.put("title", detailState.authorId);

            String url = detailState.dataManager.getFavoriteUrl(detailState.noteId);
            HttpRequester requester = new HttpRequester(detailState.context, url);
            String result = requester.postFormWithCookie(detailState.sessionName, detailState.sessionId, detailState.statParams);
            ErrorCode status = requester.getStatus();
            switch (status) {
                case ERR_NONE:
                    json = new JSONObject(String.valueOf(result));
                    // A reply counts as success only when it has a value under the note id itself;
                    // for example, {"123": 5} for note 123 sets collectValue to 5.
                    if (JsonHelper.hasValue(json, detailState.noteId)) {
                        detailState.collectValue = json.getInt(detailState.noteId);
                        Message msg = detailState.handler.obtainMessage(1);
                        msg.arg1 = 1;
                        msg.sendToTarget();
                        // Returning here skips the failure message below, so each run sends one
                        // message 1.
                        return;
                    } else {
                        json = null;
                    }
                    break;
                default:
                    json = null;
                    break;
            }
        } catch (Exception e) {
            // Any exception, including a non-numeric value under the note id, falls through to the
            // -1 message.
            json = null;
            e.printStackTrace();
        }
        Message msg = detailState.handler.obtainMessage(1);
        msg.arg1 = -1;
        msg.sendToTarget();
    }

}
