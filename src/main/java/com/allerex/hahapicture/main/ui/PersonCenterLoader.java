package com.allerex.hahapicture.main.ui;

import android.database.Cursor;
import android.os.Message;

import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.main.provider.ProjectionColumns;
import com.allerex.hahapicture.network.NetworkUtils;

/**
 * Fetches the next page of the user's comments into the local database. It then reads back up to
 * postTotal rows, newest first, and sends them as what 10.
 */
class PersonCenterLoader implements Runnable {
	PersonCenterLoader(HaHaPersonCenterActivity activityIn) {
		this.activity = activityIn;
	}

	@Override
	public void run() {
		Cursor cursor = null;
		try {
			int count = 0;
			boolean isNetworkAvailable = NetworkUtils.hasActiveNetwork(activity);
			if (isNetworkAvailable == true) {
				this.activity.listType = 1;
				// Asks for 10 rows starting after pendingUrl, the tag of the last comment shown,
				// and adds the number stored.
				count += this.activity.userStore.fetchListData(activity, "loadMoreMyCommentData", this.activity.listType, this.activity.userId, 10, this.activity.pendingUrl);
				activity.adapter.postTotal += count;
				// For example, a total of 35 with 20 loaded leaves 15 remaining.
				activity.adapter.postCount = activity.adapter.postPageSize - activity.adapter.postTotal;
			}
			else {
				// When offline the window just grows by 10. Remaining is then worked out from the
				// rows the database actually returns.
				activity.adapter.postTotal += 10;
			}
			String sqlTmp = "(" + PictureProviderContract.TABLE_THIRD_TAB + " inner join " + PictureProviderContract.USER_TABLE + " on " + PictureProviderContract.columnFollowedId + " = ?" + " and " + PictureProviderContract.typeColumn + " = " + PictureProviderContract.USER_ID + ")";
			// userId binds to the "?" in the join. The order column is sorted as a number,
			// descending, and limited to postTotal rows.
			cursor = activity.provider.queryTable(sqlTmp, ProjectionColumns.followColumns, null, new String[] { String.valueOf(activity.userId) }, "CAST(" + PictureProviderContract.columnFollowOrder + " AS INTEGER) " + " desc limit 0, " + this.activity.adapter.postTotal);
			if (cursor != null) {
				cursor.moveToFirst();
				count = cursor.getCount();
				if (count != 0) {
					this.activity.commentsLoaded = true;
					cursor.moveToLast();
					// Column 5 (the comment id) of the last, oldest row becomes pendingUrl, where the next network
					// fetch starts.
					this.activity.adapter.nickName = cursor.getString(5);
					this.activity.pendingUrl = this.activity.adapter.nickName;
				}
			}
			if (isNetworkAvailable == false) {
				this.activity.adapter.postCount = (this.activity.adapter.postPageSize - count);
			}
			// No rows sends a null obj; the handler then resets the load state.
			if (count == 0) {
				Message localMessage = this.activity.handler.obtainMessage(10);
				localMessage.obj = null;
				localMessage.sendToTarget();
				return;
			}
			this.activity.commentList = this.activity.readPictures(cursor);
		} catch (Exception localException) {
			// After any exception, the current commentList is still sent, and it may come from an
			// earlier load.
			localException.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		Message localMessage1 = this.activity.handler.obtainMessage(10);
		localMessage1.obj = this.activity.commentList;
		localMessage1.sendToTarget();
	}

	final HaHaPersonCenterActivity activity;
}
