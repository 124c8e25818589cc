/*
 * Fetches notes for review with an empty POST and stores the returned list. It then sets the first
 * note's id, cached picture path and review text on HaHaReviewNoteActivity. Finally it tells the
 * activity's handler through message 1 whether that worked. An arg1 of 0 means the fields were
 * set, and -1 covers network errors, a null or malformed body, and a missing or empty result
 * array.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReviewNoteFetchTask implements Runnable {

    final HaHaReviewNoteActivity activity;

    ReviewNoteFetchTask(HaHaReviewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Becomes true only after reviewKey, picturePath and content have all been assigned.
        boolean hasData = false;
        String url = activity.buildNodeUrl(null);
        HttpRequester requester = new HttpRequester(activity, url);
        String result = requester.postText((String) null);
        ErrorCode errorCode = requester.getStatus();
        switch (errorCode) {
            case ERR_NONE:
                if (result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (JsonHelper.hasValue(obj, "result")) {

                            int size = 0;
                            JSONArray array = obj.getJSONArray("result");
                            size = array.length();
                            // An empty "result" array counts as no data and leaves content
                            // unchanged. A non-empty one is stored; its first note is shown: its
                            // text through queryReview, its picture from the cache.
                            if (size != 0) {
                                // The list is saved before the first note is read. If nid is
                                // missing, the list is already stored when getString throws, and
                                // the task reports -1.
                                activity.store.saveList(activity, PictureProviderContract.tableNameBase, array.toString(), 1, null, null);
                                JSONObject first = array.getJSONObject(0);
                                activity.reviewKey = first.getString("nid");
                                activity.picturePath = activity.store.downloadToCache(activity, first.optString("big_image"));
                                activity.content = activity.store.queryReview(activity, activity.reviewKey);
                                hasData = true;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }

        // The activity fields are assigned before this message is sent, so a handler that sees
        // arg1 0 runs after they are set.
        if (!hasData) {
            Message message = activity.handler.obtainMessage(1);
            message.arg1 = -1;
            message.sendToTarget();
        } else {

            Message message = activity.handler.obtainMessage(1);
            message.arg1 = 0;
            message.sendToTarget();

        }
    }
}
