/*
 * Background job behind the list's load-more gesture: it extends the all-notes list on tab 0 or
 * the follow list on other tabs, from the server when connected and from the local provider tables
 * otherwise. The connected path pages from the last loaded item's timestamp and merges per-user
 * records into the notes, while the offline path widens a query window by ten rows. Each branch
 * writes the list and its size back into the shared activity fields and adapter, then posts
 * message 3 to the UI handler with the list.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

class LoadMoreTask implements Runnable {
    final NoteListRefresher owner;

    LoadMoreTask(NoteListRefresher refresher) {
        owner = refresher;
    }

    @Override
    public void run() {
        // Stays null if an exception is thrown before any branch assigns it, and the final message
        // then carries null.
        ArrayList list = null;
        try {
            if (owner.activity.currentTabIndex == 0) {
                boolean isConnected = NetworkUtils.checkConnected(owner.activity);
                if (isConnected) {
                    list = owner.activity.noteAdapter.getAllNotes();
                    if (list == null) {
                        list = new ArrayList();
                    }
                    long aid;
                    if (list.size() > 0) {
                        // The last loaded note's timestamp becomes the paging anchor; dropping its
                        // last three digits turns 1234567890123 into 1234567890, and an empty list
                        // sends -1 instead.
                        String lastTime = String.valueOf(((NoteBean) list.get(list.size() - 1)).timestamp.longValue());
                        aid = Long.valueOf(lastTime.substring(0, lastTime.length() - 3));
                    } else {
                        aid = -1;
                    }
                    // pageNumber is set to 1 before every load-more call; the anchor aid is what
                    // changes between calls.
                    owner.activity.pageNumber = 1;
                    owner.activity.pictureStore.loadPostList(owner.activity, owner.activity.pageNumber, 1, -1, -1, aid, "more", list, null);
                    // Per-user records are read after the fetch and merged into the same list the
                    // adapter receives.
                    ArrayList records = owner.activity.pictureStore.queryRecords(owner.activity, owner.activity.userKey);
                    owner.activity.pictureStore.mergeNoteInfo(records, list);
                } else {
                    // Offline, notes are joined with their authors and left-joined with this
                    // user's marks, so unmarked notes still appear; userKey is written straight
                    // into the join condition.
                    String tableName = "(" + PictureProviderContract.tableNameBase + " inner join " + PictureProviderContract.userTable + " on " + PictureProviderContract.noteUserIdColumn + " = " + PictureProviderContract.userTableUserId + ")";
                    tableName += " left join " + PictureProviderContract.markTable + " on " + PictureProviderContract.noteIdColumn + " = " + PictureProviderContract.markNoteIdColumn + " and " + owner.activity.userKey + " = " + PictureProviderContract.markUserColumn;
                    // Only notes at or before the value in tempNoteId are read, which RefreshTask
                    // sets from the first note or row it loads.
                    String where = PictureProviderContract.noteTimeColumn + " <= " + Long.valueOf(owner.activity.tempNoteId);
                    // The window is the current count plus ten, so 20 loaded notes give limit 0,
                    // 30.
                    String sort = PictureProviderContract.noteTimeColumn + " desc limit 0, " + (owner.activity.noteCount + 10);
                    owner.activity.noteCursor = owner.activity.mainProvider.queryTable(tableName, ColumnIndex.FIRST_COLUMN_NAMES, where, null, sort);
                    if (owner.activity.noteCursor != null) {
                        owner.activity.noteCursor.moveToFirst();
                        owner.activity.noteCount = owner.activity.noteCursor.getCount();
                    }
                    list = owner.activity.pictureStore.parseNotes(owner.activity.noteCursor);
                }
                // noteCount is taken from the parsed list, replacing the cursor count set above.
                owner.activity.noteCount = list.size();
                owner.activity.noteAdapter.setAllNotes(list);
            } else {
                boolean isConnected = NetworkUtils.checkConnected(owner.activity);
                if (isConnected) {
                    owner.activity.commentPageNumber = 1;
                    list = owner.activity.noteAdapter.getFollowNotes();
                    if (list == null) {
                        list = new ArrayList();
                    }
                    long aid;
                    if (list.size() > 0) {
                        String lastTime = String.valueOf(((NoteBean) list.get(list.size() - 1)).timestamp.longValue());
                        aid = Long.valueOf(lastTime.substring(0, lastTime.length() - 3));
                    } else {
                        aid = -1;
                    }
                    // A zero result posts message 3 with a null list and returns before
                    // commentCount and the adapter's follow list change.
                    int result = owner.activity.pictureStore.loadPostList(owner.activity, owner.activity.commentPageNumber, 2, -1, -1, aid, "more", list, null);
                    ArrayList records = owner.activity.pictureStore.queryRecords(owner.activity, owner.activity.userKey);
                    owner.activity.pictureStore.mergeNoteInfo(records, list);
                    if (result == 0) {
                        Message msg = owner.activity.uiHandler.obtainMessage(3);
                        msg.obj = null;
                        msg.sendToTarget();
                        return;
                    }
                } else {
                    String tableName = "(" + PictureProviderContract.commentTable + " inner join " + PictureProviderContract.userTable + " on " + PictureProviderContract.commentUserIdColumn + " = " + PictureProviderContract.userTableUserId + ")";
                    tableName += " left join " + PictureProviderContract.markTable + " on " + PictureProviderContract.commentIdColumn + " = " + PictureProviderContract.markNoteIdColumn + " and " + owner.activity.userKey + " = " + PictureProviderContract.markUserColumn;
                    // The follow list's upper bound comes from tempTitle, which RefreshTask's
                    // offline branch fills from the first comment row.
                    String where = PictureProviderContract.commentTimeColumn + " <= " + Long.valueOf(owner.activity.tempTitle);

                    // Unlike the notes query, this one sorts by comment id rather than time, with
                    // the same count-plus-ten window.
                    String sort = PictureProviderContract.commentIdColumn + " desc limit 0, " + (owner.activity.commentCount + 10);
                    owner.activity.commentCursor = owner.activity.mainProvider.queryTable(tableName, ColumnIndex.SECOND_COLUMN_NAMES, where, null, sort);
                    if (owner.activity.commentCursor != null) {
                        owner.activity.commentCursor.moveToFirst();
                        owner.activity.commentCount = owner.activity.commentCursor.getCount();
                    }
                    list = owner.activity.pictureStore.parsePictures(owner.activity.commentCursor, owner.activity.currentNote);
                }
                owner.activity.commentCount = list.size();
                owner.activity.noteAdapter.setFollowNotes(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every path that reaches here, including after a logged exception, posts message 3 with
        // the list, which may be empty or null.
        Message msg = owner.activity.uiHandler.obtainMessage(3);
        msg.obj = list;
        msg.sendToTarget();
    }
}
