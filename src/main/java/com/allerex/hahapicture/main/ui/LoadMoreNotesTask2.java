/*
 * Loads the next batch for the current tab and posts the whole list through uiHandler, with what 3
 * when currentTab is 1 and what 10 otherwise. Online, it copies the adapter's notes, asks
 * loadPostList in "more" mode for notes older than the last one, and merges per-user records into
 * the copy. Offline, it re-queries up to the current count plus ten rows at or below the stored
 * newest sort value and replaces the list. The tab's count then follows the list size; an
 * exception posts a bare message with the tab's code.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

class LoadMoreNotesTask2 implements Runnable {
    /**
     * All state is reached through owner.activity; owner is the refresh callback that started this
     * task.
     */
    final OfflineStateCallback owner;

    LoadMoreNotesTask2(OfflineStateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Message msg;
            long maxId;
            String lastId;
            if (owner.activity.currentTab == 1) {
                // Works on a copy of the adapter's notes; the adapter keeps its old list until
                // the handler gives it the copy.
                ArrayList notes = new ArrayList();
                notes.addAll(owner.activity.noteGridAdapter.getNotes());
                if (NetworkUtils.hasActiveNetwork(owner.activity)) {
                    // maxId stays -1 when the adapter holds no notes.
                    maxId = -1L;
                    if (notes.size() > 0) {
                        // the last three digits of the oldest note's timestamp are dropped for the request
                        lastId = String.valueOf(((NoteBean) notes.get(notes.size() - 1)).timestamp.longValue());
                        // Example: a timestamp of 1400000000123 becomes the string
                        // "1400000000123", and dropping three characters gives maxId 1400000000.
                        maxId = Long.valueOf(lastId.substring(0, lastId.length() - 3)).longValue();
                    }
                    // The page is always reset to 1; only maxId changes between calls.
                    owner.activity.tab1Page = 1;
                    // The copy is passed in to be extended, so the result holds the old notes plus
                    // the new ones.
                    owner.activity.offlineStorage.loadPostList(owner.activity, owner.activity.tab1Page, 1, -1, -1L, maxId, "more", notes, null);
                    ArrayList records = owner.activity.offlineStorage.queryRecords(owner.activity, owner.activity.userId);
                    owner.activity.offlineStorage.mergeNoteInfo(records, notes);
                } else {
                    String tableName = "(" + PictureProviderContract.tableNameBase + " inner join " + PictureProviderContract.joinTable + " on " + PictureProviderContract.joinKeyColumn + " = " + PictureProviderContract.joinTableKeyColumn + ")";
                    tableName = tableName + " left join " + PictureProviderContract.userStateTable + " on " + PictureProviderContract.noteIdColumn + " = " + PictureProviderContract.userStateNoteIdColumn + " and " + owner.activity.userId + " = " + PictureProviderContract.userStateUserColumn;
                    if (owner.activity.offlineCursor1 != null) {
                        // The old cursor is closed just before the field is reassigned by the next
                        // query.
                        owner.activity.offlineCursor1.close();
                    }
                    // Example: with tab1Count 10 the limit is 0, 20, so the whole list is re-read.
                    // The bound on lastPushNoteId keeps rows newer than the first load out. If
                    // lastPushNoteId was never set, Long.valueOf throws and the catch block
                    // answers.
                    owner.activity.offlineCursor1 = owner.activity.dataProvider.queryTable(tableName, ColumnIndex.FIRST_COLUMN_NAMES, PictureProviderContract.sortColumn + " <= " + Long.valueOf(owner.activity.lastPushNoteId), null, PictureProviderContract.sortColumn + " desc limit 0, " + (owner.activity.tab1Count + 10));
                    if (owner.activity.offlineCursor1 != null) {
                        owner.activity.offlineCursor1.moveToFirst();
                        // This count is replaced by the list size below whenever parseNotes
                        // returns a list.
                        owner.activity.tab1Count = owner.activity.offlineCursor1.getCount();
                    }
                    notes = owner.activity.offlineStorage.parseNotes(owner.activity.offlineCursor1);
                }
                // The count always follows the list that is posted, so the next offline query asks
                // for ten more than are shown.
                if (notes != null) {
                    owner.activity.tab1Count = notes.size();
                }
                // obj is the complete list, not only the added notes.
                msg = owner.activity.uiHandler.obtainMessage(3);
                msg.obj = notes;
                msg.sendToTarget();
                return;
            }
            // Same flow for the other tab, using noteListAdapter, tab2 fields, selectedNoteId,
            // offlineCursor2 and mode 3.
            ArrayList tmp = new ArrayList();
            tmp.addAll(owner.activity.noteListAdapter.getNotes());
            if (NetworkUtils.hasActiveNetwork(owner.activity)) {
                maxId = -1L;
                if (tmp.size() > 0) {
                    lastId = String.valueOf(((NoteBean) tmp.get(tmp.size() - 1)).timestamp.longValue());
                    maxId = Long.valueOf(lastId.substring(0, lastId.length() - 3)).longValue();
                }
                owner.activity.tab2Page = 1;
                owner.activity.offlineStorage.loadPostList(owner.activity, owner.activity.tab2Page, 3, -1, -1L, maxId, "more", tmp, null);
                ArrayList records = owner.activity.offlineStorage.queryRecords(owner.activity, owner.activity.userId);
                owner.activity.offlineStorage.mergeNoteInfo(records, tmp);
            } else {
                String tableName = "(" + PictureProviderContract.secondTable + " inner join " + PictureProviderContract.joinTable + " on " + PictureProviderContract.secondJoinKeyColumn + " = " + PictureProviderContract.joinTableKeyColumn + ")";
                tableName = tableName + " left join " + PictureProviderContract.userStateTable + " on " + PictureProviderContract.secondNoteIdColumn + " = " + PictureProviderContract.userStateNoteIdColumn + " and " + owner.activity.userId + " = " + PictureProviderContract.userStateUserColumn;
                if (owner.activity.offlineCursor2 != null) {
                    owner.activity.offlineCursor2.close();
                }
                // Example: with tab2Count 10 this reads up to 20 rows with secondSortColumn at or
                // below selectedNoteId.
                owner.activity.offlineCursor2 = owner.activity.dataProvider.queryTable(tableName,
                        ColumnIndex.THIRD_COLUMN_NAMES, PictureProviderContract.secondSortColumn + " <= " + Long.valueOf(owner.activity.selectedNoteId), null, PictureProviderContract.secondSortColumn + " desc limit 0, " + (owner.activity.tab2Count + 10));
                if (owner.activity.offlineCursor2 != null) {
                    owner.activity.offlineCursor2.moveToFirst();
                    owner.activity.tab2Count = owner.activity.offlineCursor2.getCount();
                }
                tmp = owner.activity.offlineStorage.parseNotes(owner.activity.offlineCursor2);
            }
            if (tmp != null) {
                owner.activity.tab2Count = tmp.size();
            }
            Message msg2 = owner.activity.uiHandler.obtainMessage(10);
            msg2.obj = tmp;
            msg2.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            // The message has a null obj and arg1 0, unlike the empty marker used by the load
            // tasks.
            owner.activity.uiHandler.obtainMessage(owner.activity.currentTab == 1 ? 3 : 10).sendToTarget();
        }
    }
}
