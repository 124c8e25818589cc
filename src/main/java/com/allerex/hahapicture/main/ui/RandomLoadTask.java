/*
 * Background job that posts the current note's rating to the server and then reloads the current
 * tab's list from the local tables. It takes the note id from the tab's adapter and sends
 * activity.noticeMap, with the user's session cookie only when a logged-in user has a full
 * session. On success it stores the returned top and step values on the note, then queries rows
 * whose sort key is at most currentMsg, limited to the tab's scroll position count. Either way the
 * handler gets message 5, carrying the list on success and null on failure.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class RandomLoadTask implements Runnable {

    final HaHaPictureRandomActivity activity;
    /**
     * Also serves after the try as the marker of whether a reply was handled.
     */
    JSONObject json;

    RandomLoadTask(HaHaPictureRandomActivity activity) {
        this.activity = activity;
    }



    @Override
    public void run() {
        try {
            MediaItem item = null;
            // An id of "0" means no user, so no session is looked up; currentUserId must be
            // non-null.
            if (!activity.currentUserId.equals("0")) {
                item = activity.pushManager.queryUserInfo(activity, activity.currentUserId);
            }
            // Only tabs 0 and 1 set currentNoteId; any other index keeps the id from the previous
            // run.
            if (activity.tabIndex == 1) {
                activity.currentNoteId = activity.secondTabAdapter.getTitle();
            } else if (activity.tabIndex == 0) {
                activity.currentNoteId = activity.firstTabAdapter.getKeyword();
            }

            String url = activity.pushManager.buildRateUrl(activity.currentNoteId);
            HttpRequester requester = new HttpRequester(activity, url);
            String result;
            if (!activity.currentUserId.equals("0")) {
                // A session name or id of "0" counts as no session, so the form goes without a
                // cookie.
                if (item == null || item.sessionName.equals("0") || item.sessionId.equals("0")) {
                    result = requester.postForm(activity.noticeMap);
                } else {
                    result = requester.postFormWithCookie(item.sessionName, item.sessionId, activity.noticeMap);
                }
            } else {
                result = requester.postForm(activity.noticeMap);
            }

            ErrorCode status = requester.getStatus();
            switch (status) {
                case ERR_NONE:
                    json = new JSONObject(String.valueOf(result));
                    int statIndex = 0;
                    int stepIndex = 0;

                    // The adapter's own values are the fallback when the reply has no "result"
                    // object.
                    if (activity.tabIndex == 1) {
                        statIndex = activity.secondTabAdapter.getMinId();
                        stepIndex = activity.secondTabAdapter.getMaxId();
                    } else if (activity.tabIndex == 0) {
                        statIndex = activity.firstTabAdapter.getSupportCount();
                        stepIndex = activity.firstTabAdapter.getCommentCount();
                    }
                    // Example: a reply {"result":{"top":7,"step":2}} replaces both values with 7
                    // and 2.
                    if (JsonHelper.hasValue(json, "result")) {
                        JSONObject statJSON = json.getJSONObject("result");
                        statIndex = statJSON.getInt("top");
                        stepIndex = statJSON.getInt("step");
                    }

                    ArrayList<NoteBean> temp = null;
                    if (activity.tabIndex == 1) {
                        // The value 1 goes with the first-post tables queried below; the other
                        // branch passes 3 together with the second-post tables.
                        activity.pushManager.updateNodeState(activity, 1, activity.currentNoteId, statIndex, stepIndex);
                        String table_posts_statistics = "(" + PictureProviderContract.TABLE_FIRST_POSTS + " inner join "
                                + PictureProviderContract.TABLE_STATISTICS + " on " + PictureProviderContract.FIRST_POSTS_STAT_ID + " = " + PictureProviderContract.STATISTICS_ID + ")";
                        String table_user_votes = " left join " + PictureProviderContract.TABLE_USER_VOTES + " on "
                                + PictureProviderContract.FIRST_POSTS_NOTE_ID + " = " + PictureProviderContract.USER_VOTES_NOTE_ID
                                + " and " + activity.currentUserId + " = " + PictureProviderContract.USER_VOTES_USER_ID;

                        // currentMsg must hold a number; rows newer than it are left out and at
                        // most firstScrollPos rows come back, so a list of 20 reloads as at most
                        // 20.
                        activity.firstCursor = activity.mainProvider.queryTable((table_posts_statistics + table_user_votes), ColumnIndex.SECOND_COLUMN_NAMES, PictureProviderContract.FIRST_POSTS_SORT_KEY + " <= " + Long.valueOf(activity.currentMsg), null, PictureProviderContract.FIRST_POSTS_SORT_KEY + " desc limit 0, " + activity.firstScrollPos);
                        if (activity.firstCursor != null) {
                            activity.firstCursor.moveToFirst();
                            // The count read back becomes the limit for the next reload.
                            activity.firstScrollPos = activity.firstCursor.getCount();
                        }
                        temp = activity.pushManager.parseNotes(activity.firstCursor);

                    } else {
                        activity.pushManager.updateNodeState(activity, 3, activity.currentNoteId, statIndex, stepIndex);
                        String table_posts_statistics = "(" + PictureProviderContract.TABLE_SECOND_POSTS + " inner join "
                                + PictureProviderContract.TABLE_STATISTICS + " on " + PictureProviderContract.SECOND_POSTS_STAT_ID + " = " + PictureProviderContract.STATISTICS_ID + ")";
                        String table_user_votes = " left join " + PictureProviderContract.TABLE_USER_VOTES + " on "
                                + PictureProviderContract.SECOND_POSTS_NOTE_ID + " = " + PictureProviderContract.USER_VOTES_NOTE_ID
                                + " and " + activity.currentUserId + " = " + PictureProviderContract.USER_VOTES_USER_ID;

                        // The same bounded reload for the second-post tables, limited by
                        // secondScrollPos.
                        activity.secondCursor = activity.mainProvider.queryTable((table_posts_statistics + table_user_votes), ColumnIndex.SIXTH_COLUMN_NAMES, PictureProviderContract.SECOND_POSTS_SORT_KEY + " <= " + Long.valueOf(activity.currentMsg), null, PictureProviderContract.SECOND_POSTS_SORT_KEY + " desc limit 0, " + activity.secondScrollPos);
                        if (activity.secondCursor != null) {
                            activity.secondCursor.moveToFirst();
                            activity.secondScrollPos = activity.secondCursor.getCount();
                        }
                        temp = activity.pushManager.parseNotes(activity.secondCursor);

                    }

                    Message msg = activity.messageHandler.obtainMessage(5);
                    msg.obj = temp;
                    msg.sendToTarget();
                    break;
                default:
                    json = null;
                    break;
            }
        } catch (JSONException e) {
            json = null;
            e.printStackTrace();
        }
        // json is non-null here only after an ERR_NONE reply parsed fully and the success message
        // went out, so a status error or JSON failure lands here.
        if (json == null) {
            Message msg = activity.messageHandler.obtainMessage(5);
            msg.obj = null;
            msg.sendToTarget();
        }
    }


}
