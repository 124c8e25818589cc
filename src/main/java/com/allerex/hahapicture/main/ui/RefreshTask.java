/*
 * Background job behind a pull-to-refresh on the main page. For tab 0 it reloads the notes and for
 * other tabs the follow list, from the server when connected or from the local provider tables
 * otherwise, and stores the list and its size in the activity and adapter. It records the first
 * item it loads in tempNoteId or tempTitle, which LoadMoreTask's offline queries use as their
 * upper bound, and counts how many items are new. It posts message 2 with the list, arg1 set to 3
 * when the server returned nothing and to 2 otherwise, with the new-item count in arg2.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

class RefreshTask implements Runnable {
    final NoteListRefresher owner;

    RefreshTask(NoteListRefresher refresher) {
        owner = refresher;
    }

    @Override
    public void run() {
        ArrayList list = null;
        // Stays 0 if any step throws, and is reported in arg2.
        int newCount = 0;

        try {
            if (owner.activity.currentTabIndex == 0) {
                boolean isConnected = NetworkUtils.checkConnected(owner.activity);
                if (isConnected) {
                    owner.activity.pageNumber = 1;
                    list = new ArrayList();
                    long timestamp;
                    if (owner.activity.tempNoteId != null) {
                        // Dropping the last three digits turns "1234567890123" into 1234567890;
                        // with no earlier refresh -1 is sent.
                        timestamp = Long.valueOf(owner.activity.tempNoteId.substring(0, owner.activity.tempNoteId.length() - 3));
                    } else {
                        timestamp = -1;
                    }
                    // Here the anchor goes in the fifth argument with the sixth at -1, the reverse
                    // of LoadMoreTask's load-more call.
                    newCount = owner.activity.pictureStore.loadPostList(owner.activity, owner.activity.pageNumber, 1, -1, timestamp, -1, "new", list, null);
                    // A zero count posts message 2 with arg1 3 and returns before the adapter or
                    // tempNoteId change.
                    if (newCount == 0) {
                        Message message = owner.activity.uiHandler.obtainMessage(2);
                        message.obj = list;
                        message.arg1 = 3;
                        message.sendToTarget();
                        return;
                    }
                    ArrayList records = owner.activity.pictureStore.queryRecords(owner.activity, owner.activity.userKey);
                    owner.activity.pictureStore.mergeNoteInfo(records, list);
                    // If the first note's timestamp matches the stored one nothing new arrived and
                    // the count is zeroed; otherwise it becomes the new tempNoteId.
                    String latest = String.valueOf(((NoteBean) list.get(0)).timestamp.longValue());
                    if (latest.equals(owner.activity.tempNoteId))
                        newCount = 0;
                    else
                        owner.activity.tempNoteId = latest;
                    owner.activity.noteCount = list.size();
                    owner.activity.noteAdapter.setAllNotes(list);
                } else {
                    String tableName = "(" + PictureProviderContract.tableNameBase + " inner join " + PictureProviderContract.userTable + " on " + PictureProviderContract.noteUserIdColumn + " = " + PictureProviderContract.userTableUserId + ")";
                    tableName += " left join " + PictureProviderContract.markTable + " on " + PictureProviderContract.noteIdColumn + " = " + PictureProviderContract.markNoteIdColumn + " and " + owner.activity.userKey + " = " + PictureProviderContract.markUserColumn;
                    // Each offline refresh widens the window by ten rows, so 25 becomes 35, with a
                    // floor of 10.
                    if (owner.activity.noteCount < 10) {
                        owner.activity.noteCount = 10;
                    } else {
                        owner.activity.noteCount += 10;
                    }
                    String sort = PictureProviderContract.noteTimeColumn + " desc limit 0, " + owner.activity.noteCount;
                    owner.activity.noteCursor = owner.activity.mainProvider.queryTable(tableName, ColumnIndex.FIRST_COLUMN_NAMES, null, null, sort);
                    if (owner.activity.noteCursor != null) {
                        owner.activity.noteCursor.moveToFirst();
                        owner.activity.noteCount = owner.activity.noteCursor.getCount();
                        // Column 5 of the first row is compared with tempNoteId to decide whether
                        // anything is newer.
                        String currentId = String.valueOf(owner.activity.noteCursor.getLong(5));
                        if (!currentId.equals(owner.activity.tempNoteId)) {
                            // A null tempNoteId sends -1, as the connected path does.
                            newCount = owner.activity.pictureStore.countNewerThan(owner.activity.currentTabIndex, owner.activity.noteCursor, owner.activity.tempNoteId != null ? Long.valueOf(owner.activity.tempNoteId) : -1);
                            owner.activity.tempNoteId = currentId;
                        }
                    }
                    // The list and noteCount come from the whole cursor, whether or not anything
                    // new was found.
                    list = owner.activity.pictureStore.parseNotes(owner.activity.noteCursor);
                    owner.activity.noteCount = list.size();
                    owner.activity.noteAdapter.setAllNotes(list);
                }
            } else {
                boolean isConnected = NetworkUtils.checkConnected(owner.activity);
                if (isConnected) {
                    // commentPageNumber goes where the notes tab passes pageNumber, so a refresh resets it
                    // to 1.
                    owner.activity.commentPageNumber = 1;
                    list = new ArrayList();
                    // For the follow list, records are merged before the zero check, unlike tab 0
                    // where the check comes first.
                    newCount = owner.activity.pictureStore.loadPostList(owner.activity, owner.activity.commentPageNumber, 2, -1, -1, -1, "new", list, null);
                    ArrayList records = owner.activity.pictureStore.queryRecords(owner.activity, owner.activity.userKey);
                    owner.activity.pictureStore.mergeNoteInfo(records, list);
                    // A zero count returns before commentCount or the adapter's follow list
                    // change.
                    if (newCount == 0) {
                        Message response = owner.activity.uiHandler.obtainMessage(2);
                        response.obj = list;
                        response.arg1 = 3;
                        response.sendToTarget();
                        return;
                    }
                    owner.activity.commentCount = list.size();
                    owner.activity.noteAdapter.setFollowNotes(list);
                } else {
                    String tableName = "(" + PictureProviderContract.commentTable + " inner join " + PictureProviderContract.userTable + " on " + PictureProviderContract.commentUserIdColumn + " = " + PictureProviderContract.userTableUserId + ")";
                    tableName += " left join " + PictureProviderContract.markTable + " on " + PictureProviderContract.commentIdColumn + " = " + PictureProviderContract.markNoteIdColumn + " and " + owner.activity.userKey + " = " + PictureProviderContract.markUserColumn;
                    // Offline, only the ten rows with the largest comment time are read, and the
                    // first row's column 5 becomes tempTitle.
                    String sort = PictureProviderContract.commentTimeColumn + " desc limit 0, 10";
                    owner.activity.commentCursor = owner.activity.mainProvider.queryTable(tableName, ColumnIndex.SECOND_COLUMN_NAMES, null, null, sort);
                    if (owner.activity.commentCursor != null) {
                        owner.activity.commentCursor.moveToFirst();
                        owner.activity.commentCount = owner.activity.commentCursor.getCount();
                        Long timeSort = owner.activity.commentCursor.getLong(5);
                        owner.activity.tempTitle = String.valueOf(timeSort);
                    }
                    list = owner.activity.pictureStore.parsePictures(owner.activity.commentCursor, owner.activity.currentNote);
                    owner.activity.commentCount = list.size();
                    owner.activity.noteAdapter.setFollowNotes(list);
                }
            }
        } catch (Exception e) {
            // Errors are only logged; the completion message below still goes out, with list
            // possibly null.
            e.printStackTrace();
        }
        Message response = owner.activity.uiHandler.obtainMessage(2);
        response.obj = list;
        response.arg1 = 2;
        // arg2 carries newCount, which is 0 when nothing new was detected.
        response.arg2 = newCount;
        response.sendToTarget();
    }
}
