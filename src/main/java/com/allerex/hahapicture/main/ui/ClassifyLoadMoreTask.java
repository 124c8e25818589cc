/*
 * Loads the next page of notes on a background thread and posts the whole, longer list: message 3
 * for tab 1, or message 10 for the other tabs. Online, the task starts from a copy of the
 * adapter's notes, fetches more after the timestamp of the last item and merges in the local
 * notes. Offline, it re-queries the joined tables with a limit 10 above the current count and
 * replaces the list. On an exception, a message with the same code and no obj still goes out, so
 * the handler always gets a reply.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

class ClassifyLoadMoreTask implements Runnable {

	final ClassifyRefreshHandler owner;
	
	ClassifyLoadMoreTask(ClassifyRefreshHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			if (owner.activity.tabIndex == 1) {
				// The adapter's items are copied into a new list. The adapter only sees the change
				// when ClassifyHandler gives it the list.
				ArrayList<NoteBean> items = new ArrayList<NoteBean>();
				items.addAll(owner.activity.offlineAdapter.getNotes());
				long lastDate = -1;
				if (NetworkUtils.hasActiveNetwork(owner.activity)) {
					// With an empty list, lastDate stays -1. Otherwise the last item's timestamp
					// drops three digits: 1400000000123 gives 1400000000.
					if (items.size() > 0) {
						String timestamp = String.valueOf(items
								.get(items.size() - 1).timestamp.longValue());
						lastDate = Long.valueOf(timestamp.substring(0,
								timestamp.length() - 3));
					}
					// The page number is always 1 here, so lastDate is the only request value that
					// moves between calls.
					owner.activity.pageNumber = 1;
					// The returned count is not read. items, as it stands after the call and the
					// merge, is what gets posted.
					owner.activity.sessionManager.fetchMoreNotes(owner.activity, 
							owner.activity.pageNumber, 1, 
							-1, -1, lastDate, "more", items, null);
					
					ArrayList reversed = owner.activity.sessionManager.loadLocalNotes(
							owner.activity, owner.activity.userId);
					owner.activity.sessionManager.mergeNotes(reversed, items);
				} else {
					String tableJoin = "(" 
							+ PictureProviderContract.tableNameBase + " inner join " 
							+ PictureProviderContract.classifyTableName + " on "
							+ PictureProviderContract.noteJoinColumn + " = "
							+ PictureProviderContract.classifyJoinColumn
							+ ")";
					tableJoin += " left join " 
							+ PictureProviderContract.userTableName + " on " 
							+ PictureProviderContract.userNoteColumn + " = " 
							+ PictureProviderContract.userJoinColumn + " and "
							+ owner.activity.userId + " = " + PictureProviderContract.userIdColumn;

					// Offline, rows no newer than sortKey (any row when no sortKey is stored) are re-read
					// with a limit 10 above the current count, so the whole list is rebuilt: 20 shown
					// gives a limit of 30.
					owner.activity.noteCursor = owner.activity.mainProvider.queryTable(tableJoin, 
							ColumnIndex.FIRST_COLUMN_NAMES, 
							owner.activity.sortKey == null ? null
									: PictureProviderContract.timeColumn + " <= "
									+ Long.valueOf(owner.activity.sortKey), null,
							PictureProviderContract.timeColumn + " desc limit 0, "
									+ (owner.activity.fetchedCount + 10));

					// The cursor's row count is stored even when the cursor is empty. The null
					// check only guards moveToFirst.
					if (owner.activity.noteCursor != null) {
						owner.activity.noteCursor.moveToFirst();
						owner.activity.fetchedCount = owner.activity.noteCursor.getCount();
					}
					// In this branch, the parsed rows replace the copied adapter notes entirely.
					items = owner.activity.sessionManager.parseNotes(owner.activity.noteCursor);
				}

				if (items != null) {
					owner.activity.fetchedCount = items.size();
				}
				Message pageMsg = owner.activity.mainHandler
						.obtainMessage(3);
				pageMsg.obj = items;
				pageMsg.sendToTarget();
			} else {
				ArrayList<NoteBean> items = new ArrayList<NoteBean>();
				// Other tabs follow the same steps, using noteAdapter, nextPage,
				// fetchClassifyNotes with classifyTid, and message 10.
				items.addAll(owner.activity.noteAdapter.getNotes());
				long lastDate = -1;
				if (NetworkUtils.hasActiveNetwork(owner.activity)) {
					if (items.size() > 0) {
						String timestamp = String.valueOf(items
								.get(items.size() - 1).timestamp.longValue());
						lastDate = Long.valueOf(timestamp.substring(0,
								timestamp.length() - 3));
					}
					owner.activity.nextPage = 1;
					owner.activity.sessionManager.fetchClassifyNotes(owner.activity, 
							owner.activity.nextPage, 
							3, -1, -1, 
							lastDate, "more", items, owner.activity.classifyTid);
					
					ArrayList reversed = owner.activity.sessionManager.loadLocalNotes(
							owner.activity, owner.activity.userId);
					owner.activity.sessionManager.mergeNotes(reversed, items);
				} else {
					String tableJoin = "(" 
							+ PictureProviderContract.tableNameAlt + " inner join " 
							+ PictureProviderContract.classifyTableName + " on "
							+ PictureProviderContract.noteJoinColumn2 + " = "
							+ PictureProviderContract.classifyJoinColumn
							+ ")";
					tableJoin += " left join " 
							+ PictureProviderContract.userTableName + " on " 
							+ PictureProviderContract.userNoteColumn2 + " = " 
							+ PictureProviderContract.userJoinColumn + " and "
							+ owner.activity.userId + " = " + PictureProviderContract.userIdColumn;

					// Same query for the other tabs, bounded by filterKey (when stored) and loadedCount + 10.
					owner.activity.classifyCursor = owner.activity.mainProvider.queryTable(tableJoin, 
							ColumnIndex.THIRD_COLUMN_NAMES, 
							owner.activity.filterKey == null ? null
									: PictureProviderContract.timeColumn2 + " <= "
									+ Long.valueOf(owner.activity.filterKey), null,
							PictureProviderContract.timeColumn2 + " desc limit 0, "
									+ (owner.activity.loadedCount + 10));

					if(owner.activity.classifyCursor != null) {
						owner.activity.classifyCursor.moveToFirst();
						owner.activity.loadedCount = owner.activity.classifyCursor.getCount();
					}
					items = owner.activity.sessionManager.parseNotes(owner.activity.classifyCursor);
				}

				// When items is null, loadedCount keeps the cursor's row count, and null is still
				// passed in the message.
				if (items != null) {
					owner.activity.loadedCount = items.size();
				}
				Message pageMsg = owner.activity.mainHandler
						.obtainMessage(10);
				pageMsg.obj = items;
				pageMsg.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The reply carries no obj and no arg values. Its code is picked from tabIndex as it
			// reads at the time of failure.
			owner.activity.mainHandler.obtainMessage(owner.activity.tabIndex == 1 ? 3 : 10).sendToTarget();
		}
	}
}
