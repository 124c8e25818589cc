/*
 * Fills the activity state that later loads and NoteLoadTask read: the page counter, the newest
 * sort or filter key, the row count and the open cursor. Tab 1 reads the base-note tables and
 * keeps sortKey, pageNumber and fetchedCount. Every other tab reads the classify tables and keeps
 * filterKey, nextPage and loadedCount. Each tab has a flag that, once set, makes later runs resend
 * the adapter's cached list instead of loading again.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;
import android.util.Log;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;

/**
 * Loads the first page of the current tab: from the server when a network is active, otherwise the
 * newest 10 local rows. It sends the items with code 1 (tab 1) or 8 (any other tab), and
 * ClassifyHandler gives them to the adapter.
 */
class LocalLoadTask implements Runnable {

    final HaHaPictureClassifyActivity activity;

    LocalLoadTask(HaHaPictureClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<NoteBean> items = null;
        int count = 0;
        // The provider is created once and its readable database opened before any offline query
        // below uses it.
        if (null == activity.mainProvider) {
            activity.mainProvider = MainProvider.getInstance(activity.getApplicationContext());
            activity.mainProvider.getReadDatabase();
        }
        activity.sessionManager = PictureStore.getInstance();
        try {
            if (activity.tabIndex == 1) {
                // While isRefreshing is true and the adapter holds notes, the cached list is
                // resent with code 1 and no network or database work is done. isRefreshing is set
                // true after each fresh load below, so a fresh load happens only while it is false
                // or the adapter is empty.
                if (activity.isRefreshing && activity.offlineAdapter != null && activity.offlineAdapter.getNotes() != null && activity.offlineAdapter.getNotes().size() > 0) {
                    Message msg1 = activity.mainHandler.obtainMessage(1);
                    activity.offlineAdapter.setNotes(activity.offlineAdapter.getNotes());
                    msg1.obj = activity.offlineAdapter.getNotes();
                    msg1.sendToTarget();
                } else {
                    if (NetworkUtils.hasActiveNetwork(activity)) {
                        // Online, the page counter restarts at 1, and loadPostList fills items and
                        // returns the count. The user's saved records are then merged in. sortKey
                        // is left unchanged when the page comes back empty.
                        activity.pageNumber = 1;
                        items = new ArrayList<>();
                        count = activity.sessionManager.loadPostList(activity, activity.pageNumber, 1, -1, -1, -1, "load", items, null);
                        ArrayList collectItems = activity.sessionManager.queryRecords(activity, activity.userId);
                        activity.sessionManager.mergeNoteInfo(collectItems, items);
                        if (!items.isEmpty()) {
                            long tmpKey = items.get(0).timestamp;
                            activity.sortKey = String.valueOf(tmpKey);
                        }
                    } else {
                        // The offline query joins base notes to their relation rows and left-joins
                        // this user's collect rows, so notes the user has not collected still
                        // appear. userId is placed into the join text as is.
                        String offlineTableName = "(" + PictureProviderContract.tableNameBase + " inner join " + PictureProviderContract.tableNameRelation + " on " + PictureProviderContract.columnNoteKey + " = " + PictureProviderContract.columnRelationKey + ")";
                        String offlinejoinTableName = offlineTableName + " left join " + PictureProviderContract.tableNameCollect + " on " + PictureProviderContract.columnCollectKey + " = " + PictureProviderContract.columnCollectNoteId + " and " + activity.userId + " = " + PictureProviderContract.columnCollectUserId;
                        // The previous cursor is closed before the field is overwritten, so the
                        // old one is not left open.
                        if (activity.noteCursor != null) {
                            activity.noteCursor.close();
                            activity.noteCursor = null;
                        }
                        activity.noteCursor = activity.mainProvider.queryTable(offlinejoinTableName, ColumnIndex.FIRST_COLUMN_NAMES, null, null, PictureProviderContract.columnSortKey + " desc limit 0, 10");
                        if (activity.noteCursor != null) {
                            // moveToFirst positions the cursor so that getLong(5) reads the first
                            // row, the one with the highest sort key under the descending order.
                            // The read is skipped when count is 0 because there is no row.
                            activity.noteCursor.moveToFirst();
                            count = activity.noteCursor.getCount();
                            if (count != 0) {
                                long tmpKey = activity.noteCursor.getLong(5);
                                activity.sortKey = String.valueOf(tmpKey);
                            }
                            items = activity.sessionManager.parseNotes(activity.noteCursor);
                        }
                    }
                    // When the cursor is null, items is still null, with count 0.
                    activity.fetchedCount = count;
                    // fetchedCount, set just above, is the row limit NoteLoadTask uses when it
                    // re-reads tab 1, and isRefreshing turns on the cached branch for the next
                    // run.
                    activity.isRefreshing = true;
                    // Example: an offline table with 3 matching rows gives count 3 and sends those
                    // 3 items. With 0 rows, obj is null and arg1 is 2, and ClassifyHandler's code
                    // 1 then only resets the button and dialog.
                    if (count == 0) {
                        Message msg = activity.mainHandler.obtainMessage(1);
                        msg.obj = null;
                        msg.arg1 = 2;
                        msg.sendToTarget();
                    } else {
                        Message msg = activity.mainHandler.obtainMessage(1);
                        msg.obj = items;
                        msg.sendToTarget();
                    }
                }
            } else {
                // pendingRefresh plays the same cache role for the other tab as isRefreshing does
                // for tab 1.
                if (activity.pendingRefresh && activity.noteAdapter.getNotes() != null && activity.noteAdapter.getNotes().size() > 0) {
                    Message msg1 = activity.mainHandler.obtainMessage(8);
                    activity.noteAdapter.setNotes(activity.noteAdapter.getNotes());
                    msg1.obj = activity.noteAdapter.getNotes();
                    msg1.sendToTarget();
                } else {
                    if (NetworkUtils.hasActiveNetwork(activity)) {
                        // Other tabs keep their own page counter, nextPage, and call loadPostList
                        // with type 3 and classifyTid where tab 1 uses type 1 and null. The first
                        // timestamp goes to filterKey instead of sortKey.
                        activity.nextPage = 1;
                        items = new ArrayList<>();
                        count = activity.sessionManager.loadPostList(activity, activity.nextPage, 3, -1, -1, -1, "load", items, activity.classifyTid);
                        ArrayList collectItems = activity.sessionManager.queryRecords(activity, activity.userId);
                        activity.sessionManager.mergeNoteInfo(collectItems, items);
                        if (!items.isEmpty()) {
                            long tmpKey = items.get(0).timestamp;
                            activity.filterKey = String.valueOf(tmpKey);
                        }
                    } else {
                        String offlineTableName = "(" + PictureProviderContract.tableNameClassify + " inner join " + PictureProviderContract.tableNameRelation + " on " + PictureProviderContract.columnClassifyRef + " = " + PictureProviderContract.columnRelationKey + ")";
                        String offlinejoinTableName = offlineTableName + " left join " + PictureProviderContract.tableNameCollect + " on " + PictureProviderContract.columnClassifyId + " = " + PictureProviderContract.columnCollectNoteId + " and " + activity.userId + " = " + PictureProviderContract.columnCollectUserId;
                        if (activity.classifyCursor != null) {
                            activity.classifyCursor.close();
                            activity.classifyCursor = null;
                        }
                        // Rows are ordered by the classify id cast to an integer, so ids sort as
                        // numbers: 10 ranks above 9, where a text sort would put "9" first. The
                        // newest 10 are taken.
                        activity.classifyCursor = activity.mainProvider.queryTable(offlinejoinTableName, ColumnIndex.THIRD_COLUMN_NAMES, null, null, "CAST(" + PictureProviderContract.columnClassifyId +" AS INTEGER) " + " desc limit 0, 10");
                        if (activity.classifyCursor != null) {
                            activity.classifyCursor.moveToFirst();
                            count = activity.classifyCursor.getCount();
                            if (count != 0) {
                                long tmpKey = activity.classifyCursor.getLong(5);
                                activity.filterKey = String.valueOf(tmpKey);
                            }
                            items = activity.sessionManager.parseNotes(activity.classifyCursor);
                        }
                    }
                    // loadedCount records how many rows this page holds, and NoteLoadTask later
                    // uses it as the limit when it re-queries the tab-0 list.
                    activity.loadedCount = count;
                    activity.pendingRefresh = true;
                    Log.i("sss", "count is ---:" + count);
                    if (count == 0) {
                        Message msg = activity.mainHandler.obtainMessage(8);
                        msg.obj = null;
                        msg.arg1 = 2;
                        msg.sendToTarget();
                    } else {
                        Message msg = activity.mainHandler.obtainMessage(8);
                        msg.obj = items;
                        msg.sendToTarget();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure sends the empty-result message, so the handler dismisses the progress
            // dialog and finishes the pull-down.
            e.printStackTrace();
            // The code is chosen from tabIndex at the moment of failure, so on tab 0 the arg1 of 2
            // makes code 8 show the no-data empty view.
            Message msg = activity.mainHandler.obtainMessage(activity.tabIndex == 1 ? 1 : 8);
            msg.obj = null;
            msg.arg1 = 2;
            msg.sendToTarget();
        }
    }
}
