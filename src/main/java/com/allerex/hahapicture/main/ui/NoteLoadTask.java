/*
 * Refreshes the counters of the current note. It posts activity.extraMap to the rate address built
 * from that note's id, reads top and step from the JSON reply and stores them with
 * updateNoteCounters. It then re-reads the current tab's list from the local database and sends it
 * to ClassifyHandler with code 5. It reads sessionManager, mainProvider, filterKey and the tab's
 * row count, which LocalLoadTask sets. A failed status or an unparsable reply sends code 5 with a
 * null list instead.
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

class NoteLoadTask implements Runnable {

    final HaHaPictureClassifyActivity activity;
    /**
     * Holds the parsed reply and also serves as the failure flag, since the final code-5 fallback
     * runs only while it is null.
     */
    JSONObject responseJson;

    NoteLoadTask(HaHaPictureClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int top = 0;
            int step = 0;
            MediaItem item = null;
            // A userId of "0" skips the stored-info lookup, so item stays null and the plain form
            // is sent.
            if (!activity.userId.equals("0")) {
                item = activity.sessionManager.queryUserInfo(activity, activity.userId);
            }
            if (activity.tabIndex == 1) {
                // The note id comes from the current tab's adapter: getTitle for tab 1 and
                // getKeyword for tab 0. For any other tab, currentNoteId keeps its previous value.
                activity.currentNoteId = activity.offlineAdapter.getTitle();
            } else if (activity.tabIndex == 0) {
                activity.currentNoteId = activity.noteAdapter.getKeyword();
            }
            String addr = activity.sessionManager.buildRateUrl(activity.currentNoteId);
            HttpRequester requester = new HttpRequester(activity, addr);
            String buf;
            // The cookie form is sent only when stored info exists and neither sessionName nor sessionId is
            // "0"; otherwise a plain form is sent.
            if (!activity.userId.equals("0") && item != null && !item.sessionName.equals("0") && !item.sessionId.equals("0")) {
                buf = requester.postFormWithCookie(item.sessionName, item.sessionId, activity.extraMap);
            } else {
                buf = requester.postForm(activity.extraMap);
            }
            ErrorCode state = requester.getStatus();
            switch (state) {
                case ERR_NONE: {
                    responseJson = new JSONObject(String.valueOf(buf));
                    // top and step start from the adapter's values and are replaced only when the
                    // reply has a result object. For example, a reply
                    // {"result":{"top":15,"step":3}} stores 15 and 3 whatever the adapter held.
                    if (activity.tabIndex == 1) {
                        top = activity.offlineAdapter.getMinId();
                        step = activity.offlineAdapter.getMaxId();
                    } else if (activity.tabIndex == 0) {
                        top = activity.noteAdapter.getSupportCount();
                        step = activity.noteAdapter.getCommentCount();
                    }
                    if (JsonHelper.hasValue(responseJson, "result")) {
                        JSONObject valueJson = responseJson.getJSONObject("result");
                        top = valueJson.getInt("top");
                        step = valueJson.getInt("step");
                    }
                    ArrayList<NoteBean> items;
                    if (activity.tabIndex == 1) {
                        activity.sessionManager.updateNoteCounters(activity, 1, activity.currentNoteId, top, step);
                        String offlineTableName = "(" + PictureProviderContract.tableNameBase + " inner join " + PictureProviderContract.tableNameRelation + " on " + PictureProviderContract.columnNoteKey + " = " + PictureProviderContract.columnRelationKey + ")";
                        String offlinejoinTableName = offlineTableName + " left join " + PictureProviderContract.tableNameCollect + " on " + PictureProviderContract.columnCollectKey + " = " + PictureProviderContract.columnCollectNoteId + " and " + activity.userId + " = " + PictureProviderContract.columnCollectUserId;
                        // The re-query asks for as many rows as the current list holds
                        // (fetchedCount), counting down from filterKey, and then sets fetchedCount
                        // to the number of rows actually found. With fetchedCount 10 and only 7
                        // rows at or below the key, fetchedCount becomes 7.
                        activity.noteCursor = activity.mainProvider.queryTable(offlinejoinTableName, ColumnIndex.FIRST_COLUMN_NAMES, PictureProviderContract.columnSortKey + " <= " + Long.valueOf(activity.filterKey), null, PictureProviderContract.columnSortKey + " desc limit 0, " + activity.fetchedCount);
                        if (activity.noteCursor != null) {
                            activity.noteCursor.moveToFirst();
                            activity.fetchedCount = activity.noteCursor.getCount();
                        }
                        items = activity.sessionManager.parseNotes(activity.noteCursor);
                    } else {
                        activity.sessionManager.updateNoteCounters(activity, 3, activity.currentNoteId, top, step);
                        String tableName = "(" + PictureProviderContract.tableNameClassify + " inner join " + PictureProviderContract.tableNameRelation + " on " + PictureProviderContract.columnClassifyRef + " = " + PictureProviderContract.columnRelationKey + ")";
                        String joinTableName = tableName + " left join " + PictureProviderContract.tableNameCollect + " on " + PictureProviderContract.columnClassifyId + " = " + PictureProviderContract.columnCollectNoteId + " and " + activity.userId + " = " + PictureProviderContract.columnCollectUserId;
                        // The tab-0 branch does the same with classify time and loadedCount.
                        activity.classifyCursor = activity.mainProvider.queryTable(joinTableName, ColumnIndex.THIRD_COLUMN_NAMES, PictureProviderContract.columnClassifyTime + " <= " + Long.valueOf(activity.filterKey), null, PictureProviderContract.columnClassifyTime + " desc limit 0, " + activity.loadedCount);
                        if (activity.classifyCursor != null) {
                            activity.classifyCursor.moveToFirst();
                            activity.loadedCount = activity.classifyCursor.getCount();
                        }
                        items = activity.sessionManager.parseNotes(activity.classifyCursor);
                    }
                    Message msg = activity.mainHandler.obtainMessage(5);
                    msg.obj = items;
                    msg.sendToTarget();
                    break;
                }
                default: {
                    // Any status other than ERR_NONE clears responseJson, so the fallback below
                    // reports the failure.
                    responseJson = null;
                    break;
                }
            }
        } catch (JSONException e) {
            // A malformed reply, or a result object missing top or step, makes the JSON library
            // throw here and is reported the same way.
            responseJson = null;
            e.printStackTrace();
        }
        // ClassifyHandler's code 5 ignores a null list, so on failure the displayed notes stay as
        // they were.
        if (responseJson == null) {
            Message msg = activity.mainHandler.obtainMessage(5);
            msg.obj = null;
            msg.sendToTarget();
        }
    }
}
