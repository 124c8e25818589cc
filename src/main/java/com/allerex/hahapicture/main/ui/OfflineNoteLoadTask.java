/*
 * Loads the first page of notes that were downloaded for offline use, taking only rows whose
 * offlinedownload column is 1, and never uses the network. When currentTab is 1 it uses
 * noteGridAdapter, offlineCursor1, lastPushNoteId, tab1Count and message 1; any other value uses
 * noteListAdapter, offlineCursor2, selectedNoteId, tab2Count and message 8. If the tab was already
 * loaded and its adapter still holds notes, that list is posted again instead. An empty result
 * posts obj null with arg1 2; an exception is only printed and sends no message.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;

class OfflineNoteLoadTask implements Runnable {
    final HaHaPictureOfflineActivity activity;

    OfflineNoteLoadTask(HaHaPictureOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The provider is created and its read database opened only on the first run.
        if (activity.dataProvider == null) {
            activity.dataProvider = MainProvider.getInstance(activity.getApplicationContext());
            activity.dataProvider.getReadDatabase();
        }
        activity.offlineStorage = PictureStore.getInstance();
        try {
            int cnt;
            if (activity.currentTab == 1) {
                // A null or empty adapter list falls through to a fresh query.
                if (activity.refreshingTab1 && activity.noteGridAdapter.getNotes() != null) {
                    if (activity.noteGridAdapter.getNotes().size() > 0) {
                        Message msg = activity.uiHandler.obtainMessage(1);
                        activity.noteGridAdapter.setNotes(activity.noteGridAdapter.getNotes());
                        msg.obj = activity.noteGridAdapter.getNotes();
                        msg.sendToTarget();
                        return;
                    }
                }
                cnt = 0;
                String JOINStrs = "(" + PictureProviderContract.tableNameBase + " inner join " + PictureProviderContract.joinTable + " on " + PictureProviderContract.joinKeyColumn + " = " + PictureProviderContract.joinTableKeyColumn + ")";
                JOINStrs = JOINStrs + " left join " + PictureProviderContract.userStateTable + " on " + PictureProviderContract.noteIdColumn + " = " + PictureProviderContract.userStateNoteIdColumn + " and " + activity.userId + " = " + PictureProviderContract.userStateUserColumn;
                // The earlier cursor is closed and cleared before the new query replaces it.
                if (activity.offlineCursor1 != null) {
                    activity.offlineCursor1.close();
                    activity.offlineCursor1 = null;
                }
                // Example: if 25 rows have offlinedownload=1, only the 10 with the highest
                // sortColumn values come back.
                activity.offlineCursor1 = activity.dataProvider.queryTable(JOINStrs, ColumnIndex.FIRST_COLUMN_NAMES, "offlinedownload=1", null, PictureProviderContract.sortColumn + " desc limit 0, 10");
                if (activity.offlineCursor1 != null) {
                    activity.offlineCursor1.moveToFirst();
                    cnt = activity.offlineCursor1.getCount();
                    if (cnt != 0) {
                        // The newest row's column 5 becomes the upper bound that the offline
                        // load-more query compares against sortColumn.
                        activity.lastPushNoteId = String.valueOf(activity.offlineCursor1.getLong(5));
                    }
                }
                activity.tab1Count = cnt;
                ArrayList agrs = activity.offlineStorage.parseNotes(activity.offlineCursor1);
                // The flag is set even when nothing was found; the resend path still needs a
                // non-empty list.
                activity.refreshingTab1 = true;
                if (cnt == 0) {
                    Message msg = activity.uiHandler.obtainMessage(1);
                    msg.obj = null;
                    msg.arg1 = 2;
                    msg.sendToTarget();
                    return;
                }
                Message msg = activity.uiHandler.obtainMessage(1);
                msg.obj = agrs;
                msg.sendToTarget();
                return;
            } else if (activity.refreshingTab2 && activity.noteListAdapter.getNotes() != null) {
                if (activity.noteListAdapter.getNotes().size() > 0) {
                    Message msg = activity.uiHandler.obtainMessage(8);
                    activity.noteListAdapter.setNotes(activity.noteListAdapter.getNotes());
                    msg.obj = activity.noteListAdapter.getNotes();
                    msg.sendToTarget();
                    return;
                }
            }
            // Reached only when currentTab is not 1, because every tab-1 path above returns.
            cnt = 0;
            String JOINStrs = "(" + PictureProviderContract.secondTable + " inner join " + PictureProviderContract.joinTable + " on " + PictureProviderContract.secondJoinKeyColumn + " = " + PictureProviderContract.joinTableKeyColumn + ")";
            JOINStrs = JOINStrs + " left join " + PictureProviderContract.userStateTable + " on " + PictureProviderContract.secondNoteIdColumn + " = " + PictureProviderContract.userStateNoteIdColumn + " and " + activity.userId + " = " + PictureProviderContract.userStateUserColumn;
            if (activity.offlineCursor2 != null) {
                activity.offlineCursor2.close();
                activity.offlineCursor2 = null;
            }
            // Up to 10 downloaded rows with the highest secondSortColumn values, using
            // THIRD_COLUMN_NAMES.
            activity.offlineCursor2 = activity.dataProvider.queryTable(JOINStrs, ColumnIndex.THIRD_COLUMN_NAMES, "offlinedownload=1", null, PictureProviderContract.secondSortColumn + " desc limit 0, 10");
            if (activity.offlineCursor2 != null) {
                activity.offlineCursor2.moveToFirst();
                cnt = activity.offlineCursor2.getCount();
                if (cnt != 0) {
                    activity.selectedNoteId = String.valueOf(activity.offlineCursor2.getLong(5));
                }
            }
            activity.tab2Count = cnt;
            ArrayList agrs = activity.offlineStorage.parseNotes(activity.offlineCursor2);
            activity.refreshingTab2 = true;
            if (cnt == 0) {
                Message msg = activity.uiHandler.obtainMessage(8);
                msg.obj = null;
                msg.arg1 = 2;
                msg.sendToTarget();
                return;
            }
            Message msg = activity.uiHandler.obtainMessage(8);
            msg.obj = agrs;
            msg.sendToTarget();
        } catch (Exception e) {
            // Unlike the network-aware load, a failure here posts nothing, so the tab gets no
            // empty marker.
            e.printStackTrace();
        }
    }
}
