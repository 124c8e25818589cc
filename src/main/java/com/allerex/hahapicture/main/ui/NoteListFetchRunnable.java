/*
 * Posts the activity's cacheMap form to a URL built from the current tab's note id, with the
 * user's session cookie when one is stored. On an OK status, top and step come from the response's
 * "result" object if present, else from the adapter. They go to updateNoteCounters, and the tab's
 * page is re-read from the cache. The re-read uses pageCount as the row limit and pendingUrl as an
 * upper bound on the sort column, both set earlier by InitialNoteListRunnable or
 * NoteListReloadRunnable. The refreshed list, or null on failure, goes to the main handler with
 * message code 5.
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

class NoteListFetchRunnable implements Runnable {
    final HaHaPictureMainActivity activity;

    NoteListFetchRunnable(HaHaPictureMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Doubles as the failure flag: it is null after a non-OK status or a JSONException, which
     * triggers the null post at the end of run.
     */
    JSONObject result;

    @Override
    public void run() {
        try {
            MediaItem cookie1 = null;
            // A userId of "0" counts as no logged-in user, so no user info is queried and cookie1
            // stays null.
            if (!activity.userId.equals("0")) {
                cookie1 = activity.noteDataManager.queryUserInfo(activity,
                        activity.userId);
            }
            // currentNoteId comes from adapter2's title on tab 1 and adapter1's keyword on tab 0;
            // any other tab value keeps the previous id.
            if (activity.currentTab == 1) {
                activity.currentNoteId = activity.adapter2.getTitle();
            } else if (activity.currentTab == 0) {
                activity.currentNoteId = activity.adapter1.getKeyword();
            }

            String startUrl = activity.noteDataManager.buildRateUrl(activity.currentNoteId);
            HttpRequester httpRequester = new HttpRequester(activity, startUrl);
            String returnText = null;
            // send the stored cookie only when the logged-in user has one
            if (!activity.userId.equals("0") && cookie1 != null
                    && !cookie1.sessionName.equals("0") && !cookie1.sessionId.equals("0")) {
                // Session name or id of "0" counts as absent, so the plain postForm is used then.
                returnText = httpRequester.postFormWithCookie(cookie1.sessionName,
                        cookie1.sessionId, activity.cacheMap);
            } else {
                returnText = httpRequester.postForm(activity.cacheMap);
            }
            ErrorCode type = httpRequester.getStatus();
            // Only ERR_NONE leads to parsing; any other status sets result to null and falls
            // through to the null post.
            switch (type) {
                case ERR_NONE:
                    // String.valueOf turns a null returnText into the text "null", which is not a
                    // JSON object, so the constructor throws JSONException and the catch below
                    // reports failure.
                    result = new JSONObject(String.valueOf(returnText));
                    int top = 0;
                    int step = 0;
                    // Adapter values are the defaults: min and max id on tab 1, support and
                    // comment counts on tab 0; e.g. on tab 0 with 4 supports, 2 comments and no
                    // "result" key, updateNoteCounters receives 4 and 2.
                    if (activity.currentTab == 1) {
                        top = activity.adapter2.getMinId();
                        step = activity.adapter2.getMaxId();
                    } else if (activity.currentTab == 0) {
                        top = activity.adapter1.getSupportCount();
                        step = activity.adapter1.getCommentCount();
                    }
                    String reskey = "result";

                    // When "result" is present both "top" and "step" must be integers, or getInt
                    // throws JSONException and the run reports failure.
                    if (JsonHelper.hasValue(result, reskey)) {
                        JSONObject obj = result
                                .getJSONObject(reskey);

                        top = obj.getInt("top");

                        step = obj.getInt("step");

                    }
                    ArrayList<NoteBean> notelist1 = null;
                    // Tab 1 passes 1 to updateNoteCounters and re-queries into cachedCursor1;
                    // every other tab passes 3 and uses cachedCursor2.
                    if (activity.currentTab == 1) {

                        activity.noteDataManager.updateNoteCounters(activity,
                                1,
                                activity.currentNoteId, top, step);
                        String joinTable = "(" + PictureProviderContract.tableNameBase + " inner join "
                                + PictureProviderContract.tableNameJoined + " on "
                                + PictureProviderContract.joinColumnA + " = "
                                + PictureProviderContract.joinColumnB + ")";
                        joinTable = joinTable + " left join "
                                + PictureProviderContract.tableNameUser + " on "
                                + PictureProviderContract.userColumnA + " = "
                                + PictureProviderContract.userColumnB + " and "
                                + activity.userId + " = "
                                + PictureProviderContract.userIdColumn;
                        // Selects rows whose sort column is at most pendingUrl, newest first,
                        // capped at pageCount1; e.g. pendingUrl "1500" and pageCount1 10 give
                        // sortColumn <= 1500 and desc limit 0, 10. pendingUrl must hold a decimal
                        // long, or Long.valueOf throws NumberFormatException, which this method
                        // does not catch.
                        activity.cachedCursor1 = activity.dataProvider.queryTable(joinTable,
                                ColumnIndex.FIRST_COLUMN_NAMES,
                                PictureProviderContract.sortColumn + " <= "
                                        + Long.valueOf(activity.pendingUrl), null,
                                PictureProviderContract.sortColumn + " desc limit 0, "
                                        + activity.pageCount1);
                        if (activity.cachedCursor1 != null) {
                            activity.cachedCursor1.moveToFirst();
                            // pageCount1 becomes the rows actually returned, which the limit keeps
                            // at or below its previous value.
                            activity.pageCount1 = activity.cachedCursor1.getCount();

                        }
                        notelist1 = activity.noteDataManager.parseNotes(activity.cachedCursor1);
                    } else {
                        activity.noteDataManager.updateNoteCounters(activity,
                                3,
                                activity.currentNoteId, top, step);
                        String joinTable = "("
                                + PictureProviderContract.tableNameBase2
                                + " inner join " + PictureProviderContract.tableNameJoined + " on "
                                + PictureProviderContract.joinColumnC + " = "
                                + PictureProviderContract.joinColumnB + ")";
                        joinTable = joinTable + " left join " + PictureProviderContract.tableNameUser + " on "
                                + PictureProviderContract.userColumnC + " = "
                                + PictureProviderContract.userColumnB + " and "
                                + activity.userId + " = "
                                + PictureProviderContract.userIdColumn;
                        // Same re-query for other tabs with sortColumn2 and pageCount2, also
                        // bounded by pendingUrl.
                        activity.cachedCursor2 = activity.dataProvider.queryTable(
                                joinTable, ColumnIndex.THIRD_COLUMN_NAMES,
                                PictureProviderContract.sortColumn2 + " <= "
                                        + Long.valueOf(activity.pendingUrl), null,
                                PictureProviderContract.sortColumn2
                                        + " desc limit 0, " + activity.pageCount2);
                        if (activity.cachedCursor2 != null) {
                            activity.cachedCursor2.moveToFirst();
                            activity.pageCount2 = activity.cachedCursor2.getCount();
                        }
                        notelist1 = activity.noteDataManager.parseNotes(activity.cachedCursor2);
                    }
                    // Success posts code 5 with the parsed list; result is non-null here, so the
                    // check below sends no second message.
                    Message message = activity.mainHandler
                            .obtainMessage(5);
                    message.obj = notelist1;

                    message.sendToTarget();
                    break;
                default:
                    result = null;
                    break;
            }
        } catch (JSONException e) {
            result = null;
            e.printStackTrace();
        }
        // Reached with a null result after a non-OK status or a JSONException; code 5 is posted
        // with a null list.
        if (result == null) {
            Message message = activity.mainHandler
                    .obtainMessage(5);
            message.obj = null;
            message.sendToTarget();
        }
    }

}
