/*
 * Performs the first load of the note detail screen on a worker thread. It queries the note row
 * from the local provider and posts it as message 1, pulls the first page of comments from the
 * network into the store when online, then counts and reads the local comments and posts the item
 * list as message 2. It writes provider, noteCursor, loadedCount, remainingCount, maxCount and
 * commentCursor on the activity, which DetailNoteRefresher and DetailNoteJsonLoader read later.
 */
package com.allerex.hahapicture.main.ui;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Message;

import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

class DetailNoteLoader implements Runnable{
	
	final HaHaDetailNoteActivity activity;
	
	DetailNoteLoader(HaHaDetailNoteActivity ha){
		activity=ha;
	}
	@Override
	public void run () {
		activity.provider = MainProvider.getInstance(activity.getApplicationContext());

		// Only tab 0 builds the joined query; for any other tabIndex noteCursor is not assigned
		// here, so message 1 carries whatever value it already held.
		if (activity.tabIndex == 0) {

			// base table inner joined with the linked table
			StringBuilder noteTable = new StringBuilder();
			noteTable.append("(");
			noteTable.append(PictureProviderContract.tableNameBase);
			noteTable.append(" inner join ");
			noteTable.append(PictureProviderContract.joinTable);
			noteTable.append(" on ");
			noteTable.append(PictureProviderContract.joinKey);
			noteTable.append(" = ");
			noteTable.append(PictureProviderContract.joinTableKey);
			noteTable.append(")");

			// left join the record table on note id and the current user name
			noteTable.append(" left join ");
			noteTable.append(PictureProviderContract.recordTable);
			noteTable.append(" on ");
			noteTable.append(PictureProviderContract.idColumn);
			noteTable.append(" = ");
			noteTable.append(PictureProviderContract.recordNoteId);
			noteTable.append(" and ");
			// The user id is quoted with sqlEscapeString before being spliced into the join; with
			// no user the literal NULL never equals a column in SQL, so the left join keeps the
			// note row with empty record columns.
			if (activity.userId == null) {
				noteTable.append("NULL");
			} else {
				noteTable.append(DatabaseUtils.sqlEscapeString(activity.userId));
			}
			noteTable.append(" = ");
			noteTable.append(PictureProviderContract.recordUserName);

			// Restricts the joined rows to the note whose id equals noteId.
			activity.noteCursor = activity.provider.queryTable(
					noteTable.toString(),
					ColumnIndex.FIRST_COLUMN_NAMES,
					PictureProviderContract.idColumn + " = " + activity.noteId,
					null, null);

		} else if (activity.tabIndex == 2) {
		}

		Message msg = activity.handler.obtainMessage(1);
		msg.obj = activity.noteCursor;
		msg.sendToTarget();

		int c = 0;
		// Offline, c stays 0 and only comments already stored are shown; this first fetch passes
		// -1 as the last argument, where the refresher passes the current comment id.
		if (NetworkUtils.hasActiveNetwork(activity)){
			c = activity.pictureStore.fetchComments(activity, 1,
					Integer.valueOf(activity.noteId), -1);
		}

		// Example: with 10 already loaded and 20 fetched, loadedCount becomes 30 and, for
		// commentCount 50, remainingCount becomes 20.
		activity.loadedCount = c + activity.loadedCount;
		activity.remainingCount = activity.commentCount - activity.loadedCount;
		activity.adapter.setLatestCount(activity.loadedCount);

		String countQuery = activity.pictureStore.buildCountQuery2(0, activity.noteId);
		Cursor cursor = activity.provider.rawQuery2(countQuery, null);
		// If the count query returns no cursor or no row, maxCount keeps its previous value.
		if (cursor != null && cursor.moveToFirst()) {
			activity.maxCount = cursor.getInt(0);
			cursor.close();
		}

		// Caps the page size at 20: a count of 35 becomes 20 while 12 stays 12.
		int mMax = 20;
		if (activity.maxCount > mMax) {
			activity.maxCount = mMax;
		}

		activity.adapter.setPageSize(activity.maxCount);


		String unionQuery = activity.pictureStore.buildReadStateUnionQuery(
				activity.maxCount, activity.loadedCount,
				activity.queryType, activity.noteId);
		activity.commentCursor = activity.provider.rawQuery2(unionQuery, null);

		ArrayList result = activity.cursorToItems(activity.commentCursor);

		Message msg2 = activity.handler.obtainMessage(2);
		msg2.obj = result;
		msg2.sendToTarget();
	}

}
