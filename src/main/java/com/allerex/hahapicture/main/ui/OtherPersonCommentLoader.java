/*
 * Runnable that loads the first page of another user's list for HaHaOtherPersonInfoActivity. With
 * a network, and unless a profile load is already running, it fetches the profile, copies counts
 * from the cached user record into the adapter and posts that record as message 0. It then fetches
 * page 1 of up to 10 comments; offline it applies the cached profile instead. Either way it reads
 * up to 10 local rows and posts them as message 5, or null when there are none.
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

/**
 * 加载他人个人中心观点列表数据task
 *
 */
class OtherPersonCommentLoader implements Runnable {
	final HaHaOtherPersonInfoActivity activity;
	OtherPersonCommentLoader(HaHaOtherPersonInfoActivity activity) { this.activity = activity; }

	public void run() {
		int num = 0;
		MediaItem item = null;
		if (null == activity.provider)
			activity.provider = MainProvider.getInstance(activity.getApplicationContext());
		
		activity.profileCache = PictureStore.getInstance();
		Cursor cursor = null;
		try {
			if (NetworkUtils.hasActiveNetwork(activity)) {
				if (!activity.profileLoading) {
					activity.fetchProfile(activity.userId);
	                try {
	                    // A null or "0" user id skips the cache lookup, so message 0 carries null.
	                    if ((null == activity.userId) || (activity.userId.equals("0"))) {
	                    	;
	                    } else {
		                    item = activity.profileCache.queryUserInfo(activity, activity.userId);
		                    if (null != item) {
		            			// The note count goes to commentMaxSize and noteMoreCount, while
		            			// the comment count goes to noteMaxSize and commentMoreCount. The
		            			// two paging loaders subtract from these fields in the same
		            			// crossed way.
		            			activity.adapter.commentMaxSize = item.getNoteCount();
		            			activity.adapter.noteMoreCount = item.getNoteCount();
		            			
		            			activity.adapter.noteMaxSize = item.getCommentCount();
		            			activity.adapter.commentMoreCount = item.getCommentCount();
		                    }
	                    }
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					
					Message msg2 = activity.handler.obtainMessage(0);
					msg2.obj = item;
					msg2.sendToTarget();
				}

    	        activity.pageNumber = 1;
                num = activity.profileCache.fetchUserComments(activity, "loadMyCommentData", activity.pageNumber, activity.userId, 10, null);
			} else {
				activity.applyCachedProfile();
			}
			
			String table = "(" + PictureProviderContract.PRIMARY_TABLE + " inner join " + PictureProviderContract.JOIN_TABLE + 
					" on " + PictureProviderContract.USER_ID_COLUMN + " = " +  activity.userId + 
					" and " + PictureProviderContract.USER_ID_COLUMN + " = " + PictureProviderContract.TYPE_VALUE + ")";

			String orderBy = PictureProviderContract.ORDER_COLUMN + " desc limit 0, 10";
			cursor = activity.provider.queryTable(table, ProjectionColumns.RELATION_PROJECTION, null, null, orderBy);
			if (null != cursor) {
				cursor.moveToFirst();
				num = cursor.getCount();
				if (0 != num) {
					activity.infoLoaded = true;
					cursor.moveToLast();
					// Column 5 of the last row, which is the oldest under descending order, is
					// kept as lastUserId. OtherPersonMoreCommentLoader passes it to the server to
					// fetch the next page.
					activity.adapter.message = cursor.getString(5);
					activity.lastUserId = activity.adapter.message;
				} 
			}
			
			if (0 == num) {
				Message msg = activity.handler.obtainMessage(5);
				msg.obj = null;
				msg.sendToTarget();
				return;
			}
				
			activity.infoItems = activity.buildRelationList(cursor);
		
			// For example, with commentStatus starting at 0, noteMaxSize 25 and 10 rows read give
			// commentMoreCount 15.
			activity.adapter.commentStatus += num;
			activity.adapter.commentMoreCount = (activity.adapter.noteMaxSize - activity.adapter.commentStatus);
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		
        Message msg = activity.handler.obtainMessage(5);
        msg.obj = activity.infoItems;
        msg.sendToTarget();

	}
}
