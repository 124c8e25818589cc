/*
 * Picks a path from currentTab and the tab's refreshing flag, fills a note list, records the count
 * and newest sort value on the activity, and reports through uiHandler with what 1 when currentTab
 * is 1 and what 8 otherwise. An empty result or any exception is posted as obj null with arg1 2.
 * dataProvider is created on first use and offlineStorage is set before any branch reads them.
 * Each tab's offline cursor is closed and replaced, so at most one stays open per tab.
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
 * Loads the current tab's first page of notes and posts them to uiHandler, which gives them to the
 * tab's adapter. It
 * loads from the network when one is active, otherwise from the local database.
 */
class InitialNoteLoadTask implements Runnable {
    /**
     * Shared state: adapters, cursors, counts, flags and uiHandler are all read and written
     * through this activity.
     */
    final HaHaPictureOfflineActivity activity;

    InitialNoteLoadTask(HaHaPictureOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Count of loaded notes: the return of loadPostList online, the cursor row count offline;
        // zero selects the empty message.
        int cnt = 0;
        // Stays null when the offline query returns no cursor; the empty message is then sent
        // because cnt is still 0.
        ArrayList bklist = null;

        // The provider is created and its read database opened only once; later runs reuse it.
        if (activity.dataProvider == null) {
            activity.dataProvider = MainProvider.getInstance(activity.getApplicationContext());
            activity.dataProvider.getReadDatabase();
        }
        activity.offlineStorage = PictureStore.getInstance();
        try {
            // currentTab 1 uses noteGridAdapter, tab1 fields, offlineCursor1 and message 1; any
            // other value uses noteListAdapter, tab2 fields, offlineCursor2 and message 8.
            if (activity.currentTab == 1) {
                // refreshingTab1 becomes true after the first load, so later runs resend the
                // adapter's own list unless it is empty or null.
                if (activity.refreshingTab1 && activity.noteGridAdapter.getNotes() != null
                        && activity.noteGridAdapter.getNotes().size() > 0) {
                    // the list is already loaded, show it again
                    Message msg = activity.uiHandler.obtainMessage(1);
                    activity.noteGridAdapter.setNotes(activity.noteGridAdapter.getNotes());
                    msg.obj = activity.noteGridAdapter.getNotes();
                    msg.sendToTarget();
                } else {
                    if (NetworkUtils.hasActiveNetwork(activity)) {
                        // The page goes back to 1 because this task always loads the first page.
                        activity.tab1Page = 1;
                        bklist = new ArrayList();
                        // bklist is filled in place; this tab passes 1 where the other tab passes
                        // 3, and the call uses the "load" mode.
                        cnt = activity.offlineStorage.loadPostList(activity, activity.tab1Page, 1, -1, -1L, -1L, "load", bklist, null);
                        // Per-user records are merged into the fetched notes before they are
                        // shown.
                        ArrayList records = activity.offlineStorage.queryRecords(activity, activity.userId);
                        activity.offlineStorage.mergeNoteInfo(records, bklist);
                        if (bklist.size() > 0) {
                            // The first note is treated as the newest; its timestamp is kept as
                            // lastPushNoteId, which the offline load-more query later uses as its
                            // upper bound.
                            long newest = ((NoteBean) bklist.get(0)).timestamp;
                            activity.lastPushNoteId = String.valueOf(newest);
                        }
                    } else {
                        // notes inner join joinTable, then left join userStateTable on note id and
                        // userId. Notes without a user-state row are still returned.
                        String JOINStrs = "(" + PictureProviderContract.tableNameBase + " inner join " + PictureProviderContract.joinTable + " on " + PictureProviderContract.joinKeyColumn + " = " + PictureProviderContract.joinTableKeyColumn + ")";
                        JOINStrs = JOINStrs + " left join " + PictureProviderContract.userStateTable + " on " + PictureProviderContract.noteIdColumn + " = " + PictureProviderContract.userStateNoteIdColumn + " and " + activity.userId + " = " + PictureProviderContract.userStateUserColumn;
                        // The earlier cursor is closed before the field is overwritten, so it is
                        // not left open.
                        if (activity.offlineCursor1 != null) {
                            activity.offlineCursor1.close();
                            activity.offlineCursor1 = null;
                        }
                        // The limit is written into the order clause, so the query returns at most
                        // the 10 rows with the highest sortColumn values.
                        activity.offlineCursor1 = activity.dataProvider.queryTable(JOINStrs, ColumnIndex.FIRST_COLUMN_NAMES, null, null, PictureProviderContract.sortColumn + " desc limit 0, 10");
                        if (activity.offlineCursor1 != null) {
                            // moveToFirst positions the cursor so getLong(5) reads the newest row.
                            activity.offlineCursor1.moveToFirst();
                            cnt = activity.offlineCursor1.getCount();
                            if (cnt != 0) {
                                activity.lastPushNoteId = String.valueOf(activity.offlineCursor1.getLong(5));
                            }
                            bklist = activity.offlineStorage.parseNotes(activity.offlineCursor1);
                        }
                    }
                    // tab1Count is the offset base for load-more: with 10 rows, the next offline
                    // query asks for 20.
                    activity.tab1Count = cnt;
                    activity.refreshingTab1 = true;
                    // arg1 2 with a null obj tells the handler that nothing was loaded.
                    if (cnt == 0) {
                        Message msg = activity.uiHandler.obtainMessage(1);
                        msg.obj = null;
                        msg.arg1 = 2;
                        msg.sendToTarget();
                    } else {
                        Message msg = activity.uiHandler.obtainMessage(1);
                        msg.obj = bklist;
                        msg.sendToTarget();
                    }
                }
            } else if (activity.refreshingTab2 && activity.noteListAdapter.getNotes() != null
                    && activity.noteListAdapter.getNotes().size() > 0) {
                // Resends the notes the adapter already holds instead of loading them again.
                Message msg = activity.uiHandler.obtainMessage(8);
                activity.noteListAdapter.setNotes(activity.noteListAdapter.getNotes());
                msg.obj = activity.noteListAdapter.getNotes();
                msg.sendToTarget();
            } else {
                if (NetworkUtils.hasActiveNetwork(activity)) {
                    // Same flow as tab 1, with mode 3, and the newest timestamp stored in
                    // selectedNoteId instead of lastPushNoteId.
                    activity.tab2Page = 1;
                    bklist = new ArrayList();
                    cnt = activity.offlineStorage.loadPostList(activity, activity.tab2Page, 3, -1, -1L, -1L, "load", bklist, null);
                    ArrayList records = activity.offlineStorage.queryRecords(activity, activity.userId);
                    activity.offlineStorage.mergeNoteInfo(records, bklist);
                    if (bklist.size() > 0) {
                        long newest = ((NoteBean) bklist.get(0)).timestamp;
                        activity.selectedNoteId = String.valueOf(newest);
                    }
                } else {
                    String JOINStrs = "(" + PictureProviderContract.secondTable + " inner join " + PictureProviderContract.joinTable + " on " + PictureProviderContract.secondJoinKeyColumn + " = " + PictureProviderContract.joinTableKeyColumn + ")";
                    JOINStrs = JOINStrs + " left join " + PictureProviderContract.userStateTable + " on " + PictureProviderContract.secondNoteIdColumn + " = " + PictureProviderContract.userStateNoteIdColumn + " and " + activity.userId + " = " + PictureProviderContract.userStateUserColumn;
                    if (activity.offlineCursor2 != null) {
                        activity.offlineCursor2.close();
                        activity.offlineCursor2 = null;
                    }
                    // At most the 10 rows with the highest secondSortColumn values, using
                    // THIRD_COLUMN_NAMES.
                    activity.offlineCursor2 = activity.dataProvider.queryTable(JOINStrs, ColumnIndex.THIRD_COLUMN_NAMES, null, null, PictureProviderContract.secondSortColumn + " desc limit 0, 10");
                    if (activity.offlineCursor2 != null) {
                        activity.offlineCursor2.moveToFirst();
                        int rowcount = activity.offlineCursor2.getCount();
                        if (rowcount != 0) {
                            activity.selectedNoteId = String.valueOf(activity.offlineCursor2.getLong(5));
                        }
                        // Tab 2 rows use THIRD_COLUMN_NAMES, read by parseNotes in the same
                        // order.
                        bklist = activity.offlineStorage.parseNotes(activity.offlineCursor2);
                        // cnt is set only when a cursor exists, so a null cursor leads to the
                        // empty message.
                        cnt = rowcount;
                    }
                }
                activity.tab2Count = cnt;
                activity.refreshingTab2 = true;
                if (cnt == 0) {
                    Message msg = activity.uiHandler.obtainMessage(8);
                    msg.obj = null;
                    msg.arg1 = 2;
                    msg.sendToTarget();
                } else {
                    Message msg = activity.uiHandler.obtainMessage(8);
                    msg.obj = bklist;
                    msg.sendToTarget();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the empty marker goes to whichever tab is current, so its view still gets
            // an answer.
            Message msg = activity.uiHandler.obtainMessage(activity.currentTab == 1 ? 1 : 8);
            msg.obj = null;
            msg.arg1 = 2;
            msg.sendToTarget();
        }
    }
}
