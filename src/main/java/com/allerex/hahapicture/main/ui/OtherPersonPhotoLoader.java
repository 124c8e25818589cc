/*
 * Runnable that loads the other user's second list page by page. Online, it fetches up to 10 items
 * keyed on lastKey from the server and saves them; offline, it widens the local window by 10. It
 * then reads the first noteStatus rows of the local comment join, ordered by numeric id
 * descending, and posts them to the handler as message 6, or null when the result is empty.
 */
package com.allerex.hahapicture.main.ui;

import android.database.Cursor;
import android.os.Message;

import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.main.provider.ProjectionColumns;
import com.allerex.hahapicture.network.NetworkUtils;

/**
 * 加载他人个人中心列表数据的任务
 *
 */
class OtherPersonPhotoLoader implements Runnable {
	final HaHaOtherPersonInfoActivity activity;
	OtherPersonPhotoLoader(HaHaOtherPersonInfoActivity activity) { this.activity = activity; }

	public void run() {
		int num = 0;
		Cursor cursor = null;
		try {
			boolean isNetworkConnected = NetworkUtils.hasActiveNetwork(activity);
			if (isNetworkConnected) {
				activity.pageSize = 1;
				String substr = null;
				// The last three characters of lastKey are removed before it is sent; the first
				// page goes out with null.
				if (null != activity.lastKey)
					substr = activity.lastKey.substring(0, activity.lastKey.length() - 3);
				
				num = activity.profileCache.fetchAndSaveItems(activity, activity.pageSize, activity.userId, 10, substr);
				activity.adapter.noteStatus += num;
				activity.adapter.noteMoreCount = (activity.adapter.commentMaxSize - activity.adapter.noteStatus);
			} else {
				activity.adapter.noteStatus += 10;
			}
			String table = "(" + PictureProviderContract.COMMENT_TABLE + " inner join " + PictureProviderContract.JOIN_TABLE + 
					" on " + PictureProviderContract.COMMENT_USER_COLUMN + " = " + activity.userId + 
					" and " + PictureProviderContract.COMMENT_TYPE_COLUMN + " = " + PictureProviderContract.TYPE_VALUE + ")";
			
			// The CAST makes the ordering numeric, so id "100" sorts above "99" instead of below
			// it, as it would in a text comparison.
			String orderBy = "CAST(" + PictureProviderContract.COMMENT_ID_COLUMN + " AS INTEGER) desc limit 0, " + activity.adapter.noteStatus;
			cursor = activity.provider.queryTable(table, ProjectionColumns.INFO_PROJECTION, null, null, orderBy);
			if (null != cursor) {
				cursor.moveToFirst();
				num = cursor.getCount();
				if (0 != num) {
					activity.relationLoaded = true;
					cursor.moveToLast();
					activity.adapter.label = cursor.getString(1);
					// Column 6 of the last row, the oldest, becomes lastKey for the next call.
					long flag = cursor.getLong(6);
					activity.lastKey = String.valueOf(flag);
				}   
			}
			
			// Offline, the remaining count uses the rows actually read; for example,
			// commentMaxSize 30 and 20 rows give noteMoreCount 10.
			if (!isNetworkConnected)
				activity.adapter.noteMoreCount = (activity.adapter.commentMaxSize - num);
			
			if (0 == num) {
				Message msg = activity.handler.obtainMessage(6);
				msg.obj = null;
				msg.sendToTarget();
				return;
			}
			
			activity.relationItems = activity.buildInfoList(cursor);
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
		}
		
        Message msg = activity.handler.obtainMessage(6);
        msg.obj = activity.relationItems;
        msg.sendToTarget();
	}
}
