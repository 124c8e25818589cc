/*
 * Reloads the current tab's first page from the local cache, with no network call, and delivers it
 * to the main handler. The flow matches the offline branch of InitialNoteListRunnable. Tab 1 uses
 * adapter2, isLoading, cachedCursor1 and pendingVersion with message code 1; other tabs use
 * adapter1, isRefreshing, cachedCursor2 and pendingUrl with code 8. If the tab's flag is set and
 * its adapter holds notes, that list is re-sent unchanged. Otherwise up to ten rows are queried,
 * and the first row's column 5 is stored. An empty result is signalled by a null obj with arg1 =
 * 2.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;

class NoteListReloadRunnable implements Runnable {

    final HaHaPictureMainActivity activity;

    NoteListReloadRunnable(HaHaPictureMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Creates the provider lazily as InitialNoteListRunnable does, so either runnable can run
        // first.
        if (activity.dataProvider == null) {
            activity.dataProvider = MainProvider.getInstance(activity.getApplicationContext());
            activity.dataProvider.getReadDatabase();
        }
        // Reset from the PictureStore singleton on each run.
        activity.noteDataManager = PictureStore.getInstance();
        try {
            if (activity.currentTab == 1) {
                // An empty or null adapter2 list falls through to the query even when isLoading is
                // set.
                if (activity.isLoading && activity.adapter2.getNotes() != null && activity.adapter2.getNotes().size() > 0) {
                    Message message = activity.mainHandler
                            .obtainMessage(1);
                    activity.adapter2.setNotes(activity.adapter2.getNotes());
                    message.obj = activity.adapter2.getNotes();
                    message.sendToTarget();
                } else {
                    String joinTable = "(" + PictureProviderContract.tableNameBase
                            + " inner join " + PictureProviderContract.tableNameJoined + " on "
                            + PictureProviderContract.joinColumnA + " = "
                            + PictureProviderContract.joinColumnB + ")";
                    // The left join keeps notes lacking a row for this user; userId is written
                    // into the join condition as SQL text.
                    joinTable = joinTable + " left join " + PictureProviderContract.tableNameUser + " on "
                            + PictureProviderContract.userColumnA
                            + " = " + PictureProviderContract.userColumnB
                            + " and " + activity.userId + " = "
                            + PictureProviderContract.userIdColumn;
                    // Closing before reassigning releases the previous cursor; if the new query
                    // returns null the field stays null.
                    if (activity.cachedCursor1 != null) {
                        activity.cachedCursor1.close();
                        activity.cachedCursor1 = null;
                    }
                    // Newest ten rows by the sort column; fewer cached rows just give a smaller
                    // count, e.g. 4 rows give count 4.
                    activity.cachedCursor1 = activity.dataProvider.queryTable(
                            joinTable, ColumnIndex.FIRST_COLUMN_NAMES, null,
                            null, PictureProviderContract.sortColumn + " desc limit 0, 10");
                    int count = 0;
                    if (activity.cachedCursor1 != null) {
                        activity.cachedCursor1.moveToFirst();
                        count = activity.cachedCursor1.getCount();
                        // getLong(5) reads the first row only when one exists after moveToFirst.
                        if (count != 0) {
                            long newVersion = activity.cachedCursor1.getLong(5);
                            activity.pendingVersion = String.valueOf(newVersion);

                        }
                    }
                    // pageCount1 later limits NoteListFetchRunnable's re-query of this tab to this
                    // many rows.
                    activity.pageCount1 = count;
                    // parseNotes runs even for a zero count, but its list is sent only when count
                    // is nonzero.
                    ArrayList<NoteBean> allNotes = activity.noteDataManager.parseNotes(activity.cachedCursor1);
                    // Setting isLoading makes later reloads take the shortcut while adapter2 still
                    // has notes.
                    activity.isLoading = true;
                    // An empty cache posts code 1 with a null obj and arg1 = 2.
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
                // Other tabs mirror the tab 1 flow with adapter1, isRefreshing and message code 8.
                if (activity.isRefreshing && activity.adapter1.getNotes() != null
                        && activity.adapter1.getNotes().size() > 0) {
                    Message message = activity.mainHandler
                            .obtainMessage(8);
                    activity.adapter1.setNotes(activity.adapter1.getNotes());
                    message.obj = activity.adapter1.getNotes();
                    message.sendToTarget();
                } else {

                    String joinTable = "("
                            + PictureProviderContract.tableNameBase2
                            + " inner join " + PictureProviderContract.tableNameJoined + " on "
                            + PictureProviderContract.joinColumnC + " = "
                            + PictureProviderContract.joinColumnB + ")";
                    joinTable = joinTable + " left join " + PictureProviderContract.tableNameUser + " on "
                            + PictureProviderContract.userColumnC
                            + " = " + PictureProviderContract.userColumnB
                            + " and " + activity.userId + " = "
                            + PictureProviderContract.userIdColumn;

                    if (activity.cachedCursor2 != null) {
                        activity.cachedCursor2.close();
                        activity.cachedCursor2 = null;
                    }

                    // Uses THIRD_COLUMN_NAMES and sortColumn2, again capped at ten rows.
                    activity.cachedCursor2 = activity.dataProvider
                            .queryTable(joinTable,
                                    ColumnIndex.THIRD_COLUMN_NAMES, null, null,
                                    PictureProviderContract.sortColumn2
                                            + " desc limit 0, 10");
                    int count = 0;
                    if (activity.cachedCursor2 != null) {
                        activity.cachedCursor2.moveToFirst();
                        count = activity.cachedCursor2.getCount();
                        if (count != 0) {
                            long newVersion = activity.cachedCursor2.getLong(5);
                            // For this tab the first row's column 5 goes to pendingUrl, the bound
                            // NoteListFetchRunnable parses.
                            activity.pendingUrl = String.valueOf(newVersion);

                        }
                    }
                    activity.pageCount2 = count;
                    ArrayList<NoteBean> allNotes = activity.noteDataManager.parseNotes(activity.cachedCursor2);
                    // isRefreshing plays the role isLoading plays for tab 1.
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

            // On any exception only the stack trace is printed; no message is posted for this run.
            e.printStackTrace();
        }

    }

}
