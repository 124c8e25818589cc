/*
 * Loads the first page of notes for the person center. Online, it seeds the profile counts once
 * and sends them as message 0, then clears the cached table and downloads ten rows from the start.
 * Offline, it loads local info instead. It then reads up to ten rows from the local table, highest
 * order first, records the oldest row's column 1 and order value, and sends the list as message
 * 12.
 */
package com.allerex.hahapicture.main.ui;

import android.database.Cursor;
import android.os.Message;

import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.main.provider.ProjectionColumns;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.PictureStore;

class LoadVideosTask implements Runnable {
    
    final HaHaPersonCenterActivity activity;
    
    LoadVideosTask(HaHaPersonCenterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        MediaItem user = null;
        if (activity.provider == null) {
            activity.provider = MainProvider.getInstance(activity.getApplicationContext());
        }
        activity.userStore = PictureStore.getInstance();
        Cursor cursor = null;
        try {
            int stuff = 0;
            if (NetworkUtils.hasActiveNetwork(activity)) {
                // While dataLoaded is true, the profile fetch and message 0 are skipped.
                if (!activity.dataLoaded) {
                    activity.fetchProfile(activity.userId);
                    try {
                        if (activity.userId != null && !activity.userId.equals("0")) {
                            user = activity.userStore.queryUserInfo(activity, activity.userId);
                            if (user != null) {
                                activity.adapter.notePageSize = user.getNoteCount();
                                activity.adapter.noteCount = user.getNoteCount();
                                activity.adapter.postPageSize = user.getCommentCount();
                                activity.adapter.postCount = user.getCommentCount();
                                activity.adapter.collectionPageSize = user.getFavoriteCount();
                                activity.adapter.collectionCount = user.getFavoriteCount();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg = activity.handler.obtainMessage(0);
                    msg.obj = user;
                    msg.arg1 = 1;
                    msg.sendToTarget();
                }
                activity.viewMode = 1;
                activity.userStore.clearCachedTable(activity);
                // The null last argument starts the download from the beginning;
                // LoadMoreVideosTask passes the trimmed order value saved below in its place.
                stuff = activity.userStore.downloadNotesPage(activity, activity.viewMode,
                        activity.userId, 10, null);
            } else {
                // Offline, nothing is cleared or downloaded, and the page comes entirely from rows
                // already stored.
                activity.loadLocalInfo();
            }
            String tables = "(" + PictureProviderContract.tableComments + " inner join "
                    + PictureProviderContract.tableUsers + " on " + PictureProviderContract.columnOwner + " = "
                    + activity.userId + " and " + PictureProviderContract.columnOwner + " = " + PictureProviderContract.typeValue + ")";
            cursor = activity.provider.queryTable(tables, ProjectionColumns.commentColumns, null,
                    null, PictureProviderContract.columnOrder + " desc limit 0, 10");
            if (cursor != null) {
                cursor.moveToFirst();
                // When the cursor is non-null, the local row count overwrites the downloaded
                // count, so the totals follow what the table holds.
                stuff = cursor.getCount();
                if (stuff != 0) {
                    activity.followsLoaded = true;
                    cursor.moveToLast();
                    activity.adapter.userId = cursor.getString(1);
                    // The oldest row's order value is kept as a string in lastAvatar;
                    // LoadMoreVideosTask trims it and sends it to fetch the following page.
                    long order = cursor.getLong(6);
                    activity.lastAvatar = String.valueOf(order);
                }
            }
            if (stuff == 0) {
                Message msg = activity.handler.obtainMessage(12);
                msg.obj = null;
                msg.sendToTarget();
            } else {
                activity.followList = activity.readPosts(cursor);
                // Example: notePageSize 30 and noteTotal 0 with 10 rows give noteTotal 10 and
                // noteCount 20.
                activity.adapter.noteTotal = activity.adapter.noteTotal + stuff;
                activity.adapter.noteCount = activity.adapter.notePageSize - activity.adapter.noteTotal;
                Message msg = activity.handler.obtainMessage(12);
                msg.obj = activity.followList;
                msg.sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Message 12 is sent even on failure, carrying the followList from before this run.
            Message msg = activity.handler.obtainMessage(12);
            msg.obj = activity.followList;
            msg.sendToTarget();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
}
