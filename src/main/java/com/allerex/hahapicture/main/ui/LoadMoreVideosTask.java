/*
 * Loads the next page of notes for the person center. Online, it downloads ten more rows starting
 * from the order value saved by the previous load and advances noteTotal by the number fetched.
 * Offline, it simply advances noteTotal by ten. It then re-reads up to noteTotal rows from the
 * local table, saves the new oldest row's order value for the next run, and sends the list as
 * message 12.
 */
package com.allerex.hahapicture.main.ui;

import android.database.Cursor;
import android.os.Message;

import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.main.provider.ProjectionColumns;
import com.allerex.hahapicture.network.NetworkUtils;

class LoadMoreVideosTask implements Runnable {
    
    final HaHaPersonCenterActivity activity;
    
    LoadMoreVideosTask(HaHaPersonCenterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        Cursor cursor = null;
        try {
            int stuff = 0;
            boolean networkActive = NetworkUtils.hasActiveNetwork(activity);
            if (networkActive) {
                activity.viewMode = 1;
                String lastAvatar = null;
                if (activity.lastAvatar != null) {
                    // The saved order value has its last three characters dropped before it is
                    // sent; for example "1700000000123" becomes "1700000000". A value shorter than
                    // three characters throws, and the outer catch turns that into message 12 with
                    // the current followList.
                    lastAvatar = activity.lastAvatar.substring(0, activity.lastAvatar.length() - 3);
                }
                stuff = activity.userStore.downloadNotesPage(activity, activity.viewMode,
                        activity.userId, 10, lastAvatar);
                activity.adapter.noteTotal = activity.adapter.noteTotal + stuff;
                activity.adapter.noteCount = activity.adapter.notePageSize - activity.adapter.noteTotal;
            } else {
                activity.adapter.noteTotal = activity.adapter.noteTotal + 10;
            }
            String tables = "(" + PictureProviderContract.tableComments + " inner join "
                    + PictureProviderContract.tableUsers + " on " + PictureProviderContract.columnOwner + " = "
                    + activity.userId + " and " + PictureProviderContract.columnOwner + " = " + PictureProviderContract.typeValue + ")";
            cursor = activity.provider.queryTable(tables, ProjectionColumns.commentColumns, null,
                    null, PictureProviderContract.columnOrder + " desc limit 0, " + activity.adapter.noteTotal);
            // count starts as the downloaded number, so it still has a value when the cursor is
            // null.
            int count = stuff;
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getCount();
                if (count != 0) {
                    activity.followsLoaded = true;
                    cursor.moveToLast();
                    activity.adapter.userId = cursor.getString(1);
                    long order = cursor.getLong(6);
                    activity.lastAvatar = String.valueOf(order);
                }
            }
            // Online, noteCount was already set from the downloaded total; offline, it is derived
            // from the rows actually read.
            if (!networkActive) {
                activity.adapter.noteCount = activity.adapter.notePageSize - count;
            }
            if (count == 0) {
                Message msg = activity.handler.obtainMessage(12);
                msg.obj = null;
                msg.sendToTarget();
            } else {
                activity.followList = activity.readPosts(cursor);
                Message msg = activity.handler.obtainMessage(12);
                msg.obj = activity.followList;
                msg.sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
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
