/*
 * Background job that fills the random activity's list for the current tab, from the network when
 * one is active and otherwise from the local post tables. A list the tab already shows is resent
 * unchanged once the tab's loaded flag is set. After a fresh load the task stores the result count
 * as the tab's scroll position and sets the loaded flag. It also stores the first note's timestamp
 * as text, in currentTitle for tab 1 or currentMsg otherwise.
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
 * Loads the current tab's list. Tab 1 loads secondTabAdapter's first notes and reports with
 * message 1. Other tabs load firstTabAdapter's second notes and report with message 8. An empty
 * result sends obj null with arg1 2.
 */
class RandomListLoadTask implements Runnable {
    final HaHaPictureRandomActivity activity;

    RandomListLoadTask(HaHaPictureRandomActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        int res = 0;
        // The provider is created lazily on the first run, and the store singleton is fetched on
        // every run, so both exist before any branch uses them.
        if (activity.mainProvider == null) {
            activity.mainProvider = MainProvider.getInstance(activity.getApplicationContext());
            activity.mainProvider.getReadDatabase();
        }
        activity.pushManager = PictureStore.getInstance();
        try {
            if (activity.tabIndex == 1) {
                ArrayList<NoteBean> temp = null;
                // This task sets isLoadingFirst after each fresh load, so later runs with a
                // non-empty adapter fetch nothing.
                if (activity.isLoadingFirst && activity.secondTabAdapter.getNotes() != null && activity.secondTabAdapter.getNotes().size() > 0) {

                    // cached list is shown again without reloading
                    Message m = activity.messageHandler.obtainMessage(1);
                    activity.secondTabAdapter.setNotes(activity.secondTabAdapter.getNotes());
                    m.obj = activity.secondTabAdapter.getNotes();
                    m.sendToTarget();


                } else {


                    if (NetworkUtils.hasActiveNetwork(activity)) {
                        // A network load always asks for page 1 and stores that page number on the
                        // activity.
                        activity.firstPageNo = 1;

                        temp = new ArrayList<NoteBean>();
                        // Fetched notes are written into temp and their count goes to res; the
                        // other tab makes the same call with 3 in place of 1.
                        res = activity.pushManager.fetchAndSaveList(activity, activity.firstPageNo, 1, -1, -1, -1, "load", temp, null);
                        // Records stored for the current user are merged into the fetched notes
                        // before they are sent.
                        ArrayList<NoteBean> validNotes2 = activity.pushManager.queryRecords(activity, activity.currentUserId);
                        activity.pushManager.mergeNoteInfo(validNotes2, temp);
                        // temp.get(0) needs at least one note, so the title is read only when
                        // notes exist.
                        if (!temp.isEmpty()) {
                            long roll = temp.get(0).timestamp;
                            activity.currentTitle = String.valueOf(roll);
                        }
                    } else {
                        // Offline path: first-tab posts are joined to their statistics, and the
                        // vote join also matches the user id, so only this user's votes attach;
                        // the left join keeps posts that have no vote.
                        String table_posts_statistics = "(" + PictureProviderContract.TABLE_FIRST_POSTS + " inner join "
                                + PictureProviderContract.TABLE_STATISTICS + " on " + PictureProviderContract.FIRST_POSTS_STAT_ID + " = " + PictureProviderContract.STATISTICS_ID + ")";
                        String table_user_votes = " left join " + PictureProviderContract.TABLE_USER_VOTES + " on "
                                + PictureProviderContract.FIRST_POSTS_NOTE_ID + " = " + PictureProviderContract.USER_VOTES_NOTE_ID
                                + " and " + activity.currentUserId + " = " + PictureProviderContract.USER_VOTES_USER_ID;
                        // The previous cursor is closed before it is replaced, so each tab holds
                        // at most one open cursor.
                        if (activity.firstCursor != null) {
                            activity.firstCursor.close();
                            activity.firstCursor = null;
                        }
                        // At most ten rows, highest sort key first.
                        activity.firstCursor = activity.mainProvider.queryTable((table_posts_statistics + table_user_votes), ColumnIndex.SECOND_COLUMN_NAMES, null, null, PictureProviderContract.FIRST_POSTS_SORT_KEY + " desc limit 0, 10");
                        if (activity.firstCursor != null) {
                            activity.firstCursor.moveToFirst();
                            res = activity.firstCursor.getCount();
                            if (res != 0) {
                                // Column 5 of the first row supplies the timestamp; it is read
                                // only when a row exists, because moveToFirst fails on an empty
                                // cursor.
                                long roll1 = activity.firstCursor.getLong(5);
                                activity.currentTitle = String.valueOf(roll1);
                            }
                            temp = activity.pushManager.parseNotes(activity.firstCursor);
                        } else {
                            res = 0;
                        }

                    }
                    // The row count becomes the scroll position, which RandomLoadTask uses as the
                    // row limit when it reloads this tab.
                    activity.firstScrollPos = res;
                    activity.isLoadingFirst = true;


                    // A zero count, whether from the network or the table, is reported as empty
                    // even when temp holds a list object.
                    if (res == 0) {
                        Message msg = activity.messageHandler.obtainMessage(1);
                        msg.obj = null;
                        msg.arg1 = 2;
                        msg.sendToTarget();
                    } else {
                        Message msg = activity.messageHandler.obtainMessage(1);
                        msg.obj = temp;
                        msg.sendToTarget();
                    }
                }


            } else {

                ArrayList<NoteBean> temp = null;
                // Mirrors the tab 1 check, using isLoadingSecond and firstTabAdapter.
                if (activity.isLoadingSecond && activity.firstTabAdapter.getNotes() != null && activity.firstTabAdapter.getNotes().size() > 0) {


                    Message m = activity.messageHandler.obtainMessage(8);
                    activity.firstTabAdapter.setNotes(activity.firstTabAdapter.getNotes());
                    m.obj = activity.firstTabAdapter.getNotes();
                    m.sendToTarget();


                } else {
                    // The same network path as tab 1, with secondPageNo and the value 3.
                    if (NetworkUtils.hasActiveNetwork(activity)) {
                        activity.secondPageNo = 1;
                        temp = new ArrayList<NoteBean>();
                        res = activity.pushManager.fetchAndSaveList(activity, activity.secondPageNo, 3, -1, -1, -1, "load", temp, null);
                        ArrayList<NoteBean> validNotes2 = activity.pushManager.queryRecords(activity, activity.currentUserId);

                        activity.pushManager.mergeNoteInfo(validNotes2, temp);
                        if (!temp.isEmpty()) {
                            long roll = temp.get(0).timestamp;
                            activity.currentMsg = String.valueOf(roll);
                        }
                    } else {
                        // Offline path over the second-post table, with the same user-filtered
                        // vote join as tab 1.
                        String table_posts_statistics = "(" + PictureProviderContract.TABLE_SECOND_POSTS + " inner join "
                                + PictureProviderContract.TABLE_STATISTICS + " on " + PictureProviderContract.SECOND_POSTS_STAT_ID + " = " + PictureProviderContract.STATISTICS_ID + ")";
                        String table_user_votes = " left join " + PictureProviderContract.TABLE_USER_VOTES + " on "
                                + PictureProviderContract.SECOND_POSTS_NOTE_ID + " = " + PictureProviderContract.USER_VOTES_NOTE_ID
                                + " and " + activity.currentUserId + " = " + PictureProviderContract.USER_VOTES_USER_ID;
                        // The old second cursor is closed before being replaced.
                        if (activity.secondCursor != null) {
                            activity.secondCursor.close();
                            activity.secondCursor = null;
                        }
                        activity.secondCursor = activity.mainProvider.queryTable((table_posts_statistics + table_user_votes), ColumnIndex.SIXTH_COLUMN_NAMES, null, null, PictureProviderContract.SECOND_POSTS_SORT_KEY + " desc limit 0, 10");
                        if (activity.secondCursor != null) {
                            activity.secondCursor.moveToFirst();
                            res = activity.secondCursor.getCount();
                            if (res != 0) {
                                // Column 5 again gives the timestamp, read only when at least one
                                // row exists.
                                long roll = activity.secondCursor.getLong(5);
                                activity.currentMsg = String.valueOf(roll);
                            }
                            temp = activity.pushManager.parseNotes(activity.secondCursor);
                        } else {
                            res = 0;
                        }
                    }

                    // Saved as the row limit for RandomLoadTask's reload of this tab.
                    activity.secondScrollPos = res;
                    activity.isLoadingSecond = true;


                    // Message 8 with arg1 2 marks an empty result for this tab.
                    if (res == 0) {
                        Message msg = activity.messageHandler.obtainMessage(8);
                        msg.obj = null;
                        msg.arg1 = 2;
                        msg.sendToTarget();
                    } else {
                        Message msg = activity.messageHandler.obtainMessage(8);
                        msg.obj = temp;
                        msg.sendToTarget();
                    }
                }

            }

        } catch (Exception e) {
            // Any failure sends the empty-result message for the current tab.
            e.printStackTrace();
            Message msg = activity.messageHandler.obtainMessage(activity.tabIndex == 1 ? 1 : 8);
            msg.obj = null;
            msg.arg1 = 2;
            msg.sendToTarget();
        }

    }


}
