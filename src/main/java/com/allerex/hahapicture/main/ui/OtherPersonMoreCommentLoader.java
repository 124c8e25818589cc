/*
 * Runnable that loads the next page of another user's list and re-reads the whole accumulated list
 * from the local provider. Online, it fetches up to 10 more items after lastUserId and adds the
 * fetched count to commentStatus. Offline, it only widens the local window by 10. The result, or
 * null when the query returns nothing, is posted to the activity's handler as message 5.
 */
package com.allerex.hahapicture.main.ui;

import android.database.Cursor;
import android.os.Message;

import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.main.provider.ProjectionColumns;
import com.allerex.hahapicture.network.NetworkUtils;

/**
 * 他人个人中心观点列表的分页加载任务
 *
 */

class OtherPersonMoreCommentLoader implements Runnable {
	final HaHaOtherPersonInfoActivity activity;
	/**
	 * 构造函数
	 * @param activity 他人个人中心Activity
	 */
	OtherPersonMoreCommentLoader(HaHaOtherPersonInfoActivity activity) { this.activity = activity; }
	/**
	 * 执行任务的方法
	 */
	public void run() {
		int num = 0;
		Cursor mcursor = null;
		try {
			boolean isNetworkConnected = NetworkUtils.hasActiveNetwork(activity);
			if (isNetworkConnected) {
				activity.pageNumber = 1;
		        num = activity.profileCache.fetchUserComments(activity, "loadMoreMyCommentData", activity.pageNumber, activity.userId,
		        	10, activity.lastUserId);
		        activity.adapter.commentStatus += num;
		        activity.adapter.commentMoreCount = (activity.adapter.noteMaxSize - activity.adapter.commentStatus);
			} else {
				// to load data from local 
				activity.adapter.commentStatus +=  10;
			}

			String table = "(" + PictureProviderContract.PRIMARY_TABLE + " inner join "+PictureProviderContract.JOIN_TABLE+ 
					" on " + PictureProviderContract.USER_ID_COLUMN + " = " +  activity.userId + 
					" and " + PictureProviderContract.USER_ID_COLUMN + " = " + PictureProviderContract.TYPE_VALUE + ")";
			
			// The local query always starts at row 0 and takes commentStatus rows, so the adapter
			// receives the full list each time; after 10 and then 7 fetched rows it reads up to
			// 17.
			String orderBy = PictureProviderContract.ORDER_COLUMN + " desc limit 0, " + activity.adapter.commentStatus;
			mcursor = activity.provider.queryTable(table, ProjectionColumns.RELATION_PROJECTION, null, null, orderBy);
			if (null != mcursor) {
				mcursor.moveToFirst();
				num = mcursor.getCount();
				if (0 != num) {
					activity.infoLoaded = true;
					mcursor.moveToLast();
					activity.adapter.message = mcursor.getString(5);
				}   
			}
			
			// Offline, the remaining count comes from the rows actually read; for example,
			// noteMaxSize 25 with 20 rows leaves 5.
			if (!isNetworkConnected)
				activity.adapter.commentMoreCount = (activity.adapter.noteMaxSize - num);

			if (num == 0) {
				Message msg = activity.handler.obtainMessage(5);
				msg.obj = null;
				msg.sendToTarget();
				return;
			}
			
			activity.infoItems = activity.buildRelationList(mcursor);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != mcursor && !mcursor.isClosed())
				mcursor.close();
		}
		
		Message msg = activity.handler.obtainMessage(5);
		msg.obj = activity.infoItems;
		msg.sendToTarget();
	
	}
}
