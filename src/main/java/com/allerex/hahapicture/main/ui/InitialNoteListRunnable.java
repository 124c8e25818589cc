/*
 * Loads the first page of notes for the current tab and delivers it to the activity's main
 * handler. Tab 1 reports with message code 1 and any other tab with code 8. A null obj with arg1 =
 * 2 signals an empty result. If the tab's loaded flag is set and its adapter already holds notes,
 * that list is re-sent with no fetch. Otherwise page one comes from the server when the network is
 * available, or else up to ten rows come from a local join query. The newest timestamp is stored
 * and the tab's page count reset.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;

/**
 * Holds only the activity; all input and output go through that activity's fields and its
 * mainHandler.
 */
class InitialNoteListRunnable implements Runnable {

    final HaHaPictureMainActivity activity;

    InitialNoteListRunnable(HaHaPictureMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int count = 0;
        ArrayList<NoteBean> allNotes = null;
        // The provider is created only on a run that finds it null, using the application context,
        // and its read database is requested at that point.
        if (activity.dataProvider == null) {
            activity.dataProvider = MainProvider
                    .getInstance(activity.getApplicationContext());
            activity.dataProvider.getReadDatabase();
        }
        // Reassigned from the PictureStore singleton on every run.
        activity.noteDataManager = PictureStore.getInstance();
        try {
            // Tab 1 works with adapter2, isLoading, pageIndex1, pageCount1, cachedCursor1 and
            // pendingVersion; every other tab value takes the else branch with adapter1,
            // isRefreshing, pageIndex2, pageCount2, cachedCursor2 and pendingUrl.
            if (activity.currentTab == 1) {
                // Once a load has happened and adapter2 still holds a non-empty list, that same
                // list is re-sent with code 1 instead of querying again; setNotes is handed the
                // list the adapter already returns.
                if (activity.isLoading && activity.adapter2.getNotes() != null
                        && activity.adapter2.getNotes().size() > 0) {
                    Message message = activity.mainHandler
                            .obtainMessage(1);
                    activity.adapter2.setNotes(activity.adapter2.getNotes());
                    message.obj = activity.adapter2.getNotes();
                    message.sendToTarget();
                } else {
                    // The network check decides once between the server fetch and the local cache
                    // for this run.
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        // Resetting the page index to 1 makes this run always fetch the first
                        // page.
                        activity.pageIndex1 = 1;
                        allNotes = new ArrayList<NoteBean>();
                        // loadPostList fills allNotes in place and returns the count; the third
                        // argument 1 here and 3 in the other tab's call, plus the page index
                        // field, are the only differences between the two tabs' network calls.
                        count = activity.noteDataManager.loadPostList(activity,
                                activity.pageIndex1, 1, -1, -1L, -1L, "load", allNotes, null);
                        // Records stored for this user are merged into the fetched notes before
                        // they are sent.
                        ArrayList existRecords = activity.noteDataManager.queryRecords(activity, activity.userId);
                        activity.noteDataManager.mergeNoteInfo(existRecords, allNotes);
                        // The first fetched note's timestamp becomes pendingVersion; an empty list
                        // leaves the previous value in place.
                        if (!allNotes.isEmpty()) {
                            long newVersion = allNotes.get(0).timestamp;

                            activity.pendingVersion = String.valueOf(newVersion);
                        }
                    } else {
                        // offline: read the list from the local cache
                        String joinTable = "("
                                + PictureProviderContract.tableNameBase
                                + " inner join " + PictureProviderContract.tableNameJoined + " on "

                                + PictureProviderContract.joinColumnA + " = "
                                + PictureProviderContract.joinColumnB + ")";
                        // The left join keeps cached notes that have no row for the current user;
                        // userId is written into the join condition as literal SQL text.
                        joinTable = joinTable + " left join " + PictureProviderContract.tableNameUser + " on "

                                + PictureProviderContract.userColumnA + " = "
                                + PictureProviderContract.userColumnB + " and "
                                + activity.userId + " = "
                                + PictureProviderContract.userIdColumn;

                        // The previous cursor is closed before it is replaced so its query
                        // resources are released; the field stays null if the new query returns
                        // null.
                        if (activity.cachedCursor1 != null) {
                            activity.cachedCursor1.close();
                            activity.cachedCursor1 = null;
                        }

                        // Rows are ordered by the sortColumn column descending and capped by the
                        // limit 0, 10 text appended to the order clause, so 25 cached rows yield
                        // the newest ten and 4 rows yield all 4.
                        activity.cachedCursor1 = activity.dataProvider.queryTable(
                                joinTable, ColumnIndex.FIRST_COLUMN_NAMES,
                                null, null, PictureProviderContract.sortColumn + " desc limit 0, 10");

                        if (activity.cachedCursor1 != null) {
                            // moveToFirst puts the cursor on the first row so getLong(5) below
                            // reads it; the count check keeps that read away from an empty cursor.
                            activity.cachedCursor1.moveToFirst();
                            count = activity.cachedCursor1.getCount();
                            if (count != 0) {
                                // Column 5 of the first row, the highest sortColumn value, becomes
                                // pendingVersion.
                                long newVersion = activity.cachedCursor1.getLong(5);
                                activity.pendingVersion = String
                                        .valueOf(newVersion);

                            }
                            // parseNotes runs even for a zero count; if the cursor was null,
                            // allNotes stays null and count stays 0, so the empty signal is sent.
                            allNotes = activity.noteDataManager.parseNotes(activity.cachedCursor1);

                        }
                    }
                    // pageCount1 holds the size of this first page, from loadPostList online or
                    // the cursor offline; NoteListFetchRunnable later uses it as the row limit
                    // when it re-queries this tab.
                    activity.pageCount1 = count;
                    // Setting isLoading makes later runs take the shortcut above while adapter2
                    // still has notes.
                    activity.isLoading = true;
                    // A zero count sends code 1 with a null obj and arg1 = 2 instead of a list.
                    if (count == 0) {
                        Message message = activity.mainHandler
                                .obtainMessage(1);
                        message.obj = null;
                        message.arg1 = 2;
                        message.sendToTarget();
                    } else {
                        Message message = activity.mainHandler
                                .obtainMessage(1);
                        message.obj = allNotes;
                        message.sendToTarget();
                    }
                }
            } else {
                // Same flow as tab 1, with adapter1, isRefreshing and message code 8.
                if (activity.isRefreshing && activity.adapter1.getNotes() != null
                        && activity.adapter1.getNotes().size() > 0) {
                    Message message = activity.mainHandler
                            .obtainMessage(8);
                    activity.adapter1.setNotes(activity.adapter1.getNotes());
                    message.obj = activity.adapter1.getNotes();
                    message.sendToTarget();
                } else {

                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        activity.pageIndex2 = 1;
                        allNotes = new ArrayList<NoteBean>();
                        // Differs from the tab 1 call only in the third argument, 3, and in using
                        // pageIndex2.
                        count = activity.noteDataManager.loadPostList(activity,
                                activity.pageIndex2, 3, -1, -1L, -1L, "load",
                                allNotes, null);
                        ArrayList existRecords = activity.noteDataManager.queryRecords(activity, activity.userId);
                        activity.noteDataManager.mergeNoteInfo(existRecords, allNotes);
                        // For this tab the newest timestamp goes to pendingUrl, the field
                        // NoteListFetchRunnable parses with Long.valueOf as its sort-column bound.
                        if (!allNotes.isEmpty()) {
                            long newVersion = allNotes.get(0).timestamp;

                            activity.pendingUrl = String.valueOf(newVersion);
                        }
                    } else {
                        // offline: read the list from the local cache
                        String joinTable = "("
                                + PictureProviderContract.tableNameBase2
                                + " inner join " + PictureProviderContract.tableNameJoined + " on "

                                + PictureProviderContract.joinColumnC
                                + " = "
                                + PictureProviderContract.joinColumnB + ")";
                        // Joined like tab 1 but on tableNameBase2, joinColumnC and userColumnC.
                        joinTable = joinTable + " left join " + PictureProviderContract.tableNameUser + " on "

                                + PictureProviderContract.userColumnC + " = "
                                + PictureProviderContract.userColumnB + " and "
                                + activity.userId + " = "
                                + PictureProviderContract.userIdColumn;

                        if (activity.cachedCursor2 != null) {
                            activity.cachedCursor2.close();
                            activity.cachedCursor2 = null;
                        }

                        // THIRD_COLUMN_NAMES and sortColumn2 replace the tab 1 projection and
                        // ordering; still at most ten rows.
                        activity.cachedCursor2 = activity.dataProvider.queryTable(
                                joinTable, ColumnIndex.THIRD_COLUMN_NAMES, null,
                                null, PictureProviderContract.sortColumn2 + " desc limit 0, 10");
                        if (activity.cachedCursor2 != null) {
                            activity.cachedCursor2.moveToFirst();
                            count = activity.cachedCursor2.getCount();
                            if (count != 0) {
                                long newVersion = activity.cachedCursor2.getLong(5);
                                activity.pendingUrl = String
                                        .valueOf(newVersion);
                            }
                            allNotes = activity.noteDataManager.parseNotes(activity.cachedCursor2);
                        }
                    }
                    activity.pageCount2 = count;
                    // isRefreshing plays for this tab the role isLoading plays for tab 1.
                    activity.isRefreshing = true;
                    if (count == 0) {
                        Message message = activity.mainHandler
                                .obtainMessage(8);
                        message.obj = null;
                        message.arg1 = 2;
                        message.sendToTarget();
                    } else {
                        Message message = activity.mainHandler
                                .obtainMessage(8);
                        message.obj = allNotes;
                        message.sendToTarget();
                    }
                }
            }
        } catch (Exception e) {

            // Any exception ends the run with the empty-list signal for the current tab.
            e.printStackTrace();
            // The message code follows the same rule as the try block: 1 for tab 1, 8 for any
            // other tab.
            Message message = activity.mainHandler
                    .obtainMessage(activity.currentTab == 1 ? 1 : 8);
            message.obj = null;
            message.arg1 = 2;
            message.sendToTarget();
        }

    }

}
