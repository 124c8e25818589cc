/*
 * Sends a delete request to the favourite URL for a note and reports the outcome to the
 * NoteActionPopupWindow's handler as message 1: arg1 is 1 on success and -1 otherwise. Before the
 * request it refreshes the owner's session name and id from stored user info. Those values are
 * then sent as the request's cookie.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

import org.json.JSONObject;

class NoteFetchTask implements Runnable {

    /**
     * Holds the parsed reply only after success; every failure path sets it back to null.
     */
    JSONObject response;

    final NoteActionPopupWindow owner;

    NoteFetchTask(NoteActionPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {

            // A null or "0" user id skips the lookup, leaving sessionName and sessionId unchanged.
            if (owner.userId != null && !owner.userId.equals("0")) {
                MediaItem item = owner.dataManager.queryUserInfo(owner.context, owner.userId);
                if (item != null) {
                    owner.sessionName = item.sessionName;
                    owner.sessionId = item.sessionId;

                }
            }

            // The URL is built from the current collectValue, which success resets to 0.
            String url = owner.dataManager.buildFavoriteUrl(owner.collectValue);
            HttpRequester httpRequester = new HttpRequester(owner.context, url);
            String result = httpRequester.deleteWithCookie(owner.sessionName, owner.sessionId);
            ErrorCode errorCode = httpRequester.getStatus();
            switch (errorCode) {
                case ERR_NONE:
                    // String.valueOf turns a null result into the text "null", which JSONObject
                    // rejects, so an empty reply lands in the catch and reports -1.
                    response = new JSONObject(String.valueOf(result));
                    if (JsonHelper.hasValue(response, owner.noteId)) {
                        owner.collectValue = 0;
                        Message message = owner.handler.obtainMessage(1);
                        message.arg1 = 1;
                        message.sendToTarget();
                        // Returning here skips the failure message below, so every run sends
                        // exactly one message.
                        return;
                    }
                    break;
                default:
                    break;
            }

            response = null;
        } catch (Exception e) {
            response = null;
            e.printStackTrace();
        }
        Message message = owner.handler.obtainMessage(1);
        message.arg1 = -1;
        message.sendToTarget();

    }
}
