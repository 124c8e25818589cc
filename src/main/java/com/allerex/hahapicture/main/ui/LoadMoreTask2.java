/*
 * Loads the next slice of posts for the person center by widening the query limit rather than
 * paging with an offset. Each run raises messageTotal by up to ten, capped at messagePageSize. It
 * then re-reads that many rows, newest first, and sends the full list as message 9.
 */
package com.allerex.hahapicture.main.ui;

import android.database.Cursor;
import android.os.Message;

import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.main.provider.ProjectionColumns;

class LoadMoreTask2 implements Runnable {
    
    final HaHaPersonCenterActivity activity;
    
    LoadMoreTask2(HaHaPersonCenterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        Cursor cursor = null;
        try {
            // Example: messagePageSize 25 and messageTotal 10 leave 15, which is over ten, so the
            // total becomes 20. On the next run 5 remain, so the total is set to 25.
            if (activity.adapter.messagePageSize - activity.adapter.messageTotal > 10) {
                activity.adapter.messageTotal += 10;
            } else {
                activity.adapter.messageTotal = activity.adapter.messagePageSize;
            }
            String tables = "(" + PictureProviderContract.tablePosts + " left join "
                    + PictureProviderContract.tableUsers + " on " + PictureProviderContract.columnUserId + " = "
                    + activity.userId + " and " + PictureProviderContract.columnType + " = " + PictureProviderContract.typeValue + ")";
            cursor = activity.provider.queryTable(tables, ProjectionColumns.postColumns, null, null, PictureProviderContract.columnTime + " desc limit 0, " + activity.adapter.messageTotal);
            int count = 0;
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getCount();
                if (count != 0) {
                    activity.postsLoaded = true;
                    cursor.moveToLast();
                    // As in the first load, column 2 of the last and oldest row is stored as
                    // headUrl.
                    activity.adapter.headUrl = cursor.getString(2);
                }
            }
            // The remaining count uses the rows actually returned rather than messageTotal, so it
            // reflects those rows even when fewer than messageTotal exist.
            activity.adapter.messageCount = activity.adapter.messagePageSize - count;
            if (count == 0) {
                Message msg = activity.handler.obtainMessage(9);
                msg.obj = null;
                msg.sendToTarget();
            } else {
                activity.postList = activity.readPersons(cursor);
                Message msg = activity.handler.obtainMessage(9);
                msg.obj = activity.postList;
                msg.sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = activity.handler.obtainMessage(9);
            msg.obj = activity.postList;
            msg.sendToTarget();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
}
