/*
 * Praises the comment at a given adapter position on a background thread. It posts
 * activity.extraParams to the note's rate URL, sending the session cookie only for a logged-in
 * user with usable session values. When the reply is a JSON array whose first item is "1", it
 * stores the incremented praise count, marks matching comments as praised and sends the list as
 * message 3. Every other outcome sends message 3 with a null list.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.network.HttpRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class PraiseCommentTask implements Runnable {
    final HaHaPageDetailNoteActivity activity;
    final int position;
    PraiseCommentTask(HaHaPageDetailNoteActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    JSONObject result;
    @Override
    public void run() {
        MediaItem preference = null;
        if (activity.userId != null && !activity.userId.equals("0")) {
            preference = activity.noteDataManager.queryUserInfo(activity, activity.userId);
            // Without stored user info, sessionName and sessionId keep earlier values, which is
            // why the cookie test below also checks preference.
            if (preference != null) {
                activity.sessionName = preference.sessionName;
                activity.sessionId = preference.sessionId;
            }
        }

        // The comment id comes from extraParams, set by handler case 4, and otherwise from the
        // adapter.
        if (activity.extraParams != null) {
            activity.unusedKey = (String) activity.extraParams
                    .get("cid");
        } else {
            activity.unusedKey = activity.commentAdapter.getCommentId();
        }

        try {
            String support = activity.noteDataManager.buildRateUrl(activity.noteId);
            HttpRequester httpRequester = new HttpRequester(activity, support);
            String priseResult = null;
            // Send the user's cookie only when a logged-in user with credentials is known
            if (activity.userId.equals("0") || preference == null ||
                    (activity.sessionName == null || activity.sessionId == null)
                    || (activity.sessionName.equals("0") || activity.sessionId.equals("0"))) {
                priseResult = httpRequester.postForm(activity.extraParams);
            } else {
                priseResult = httpRequester.postFormWithCookie(
                        activity.sessionName, activity.sessionId,
                            activity.extraParams);
        }

        ArrayList<ItemBean> commentData = activity.commentAdapter.getComments();
        // kind holds the comment's current praise count; a position outside the list throws here
        // and is caught below.
        activity.unusedCount = commentData.get(position).kind;

        ErrorCode errorCode = httpRequester.getStatus();
        switch (errorCode) {
        case ERR_NONE:
            // For example, a kind of 4 writes 5 to the store and sets kind to 5 on each matching
            // entry.
            int count = activity.unusedCount;
            JSONArray resultArr = new JSONArray(String.valueOf(priseResult));
            if (resultArr.getString(0).equals("1")) {
                activity.noteDataManager.updatePraiseCount(
                        activity, activity.noteId,
                            activity.unusedKey, ++count);
                String name = commentData.get(position).name;
                String isBest = commentData.get(position).key;
                String text = commentData.get(position).text;
                // Entries match on name, key and text, so every entry showing the same comment is
                // updated, not just the one at position.
                for (ItemBean itemBean : commentData) {
                    if (name.equals(itemBean.name) && isBest.equals(itemBean.key)
                        && text.equals(itemBean.text)) {
                        itemBean.kind = count;
                        itemBean.status = 1;
                    }
                }
                activity.commentAdapter.setComments(commentData);
                Message msg = activity.detailHandler.obtainMessage(3);
                msg.obj = commentData;
                msg.sendToTarget();
                // Returning here skips the null-list message at the end of run.
                return;
            }
            break;

        default:
            result = null;
            break;
        }

        } catch (Exception e) {
        result = null;
            e.printStackTrace();
        }
        // result is only ever set to null in this class. So every path that reaches this point (a
        // reply other than "1", another status, or an exception) sends a null list, which the
        // handler shows as empty comments.
        if (result == null) {
            Message msg = activity.detailHandler.obtainMessage(3);
            msg.obj = null;
            msg.sendToTarget();
        }
    }
}
