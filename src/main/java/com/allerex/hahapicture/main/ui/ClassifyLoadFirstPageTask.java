/*
 * Refreshes the first page of notes on a background thread and posts the result to the activity's
 * main handler. Tab 1 works with sortKey, fetchedCount, noteCursor and the offline adapter and
 * posts message 2; every other tab uses filterKey, loadedCount, classifyCursor and the note
 * adapter and posts message 9. With a network, notes after the stored key are fetched, put in
 * front of the adapter's current notes and merged with the local notes; without one, a joined
 * provider query is re-run with a limit that grows on each refresh. arg1 3 means nothing new, and
 * the list still goes out; arg1 2 carries the list with the new-item count in arg2.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

class ClassifyLoadFirstPageTask implements Runnable {

	/**
	 * Gives access to the activity. This task reads and writes its keys, counts and cursors
	 * directly from the background thread.
	 */
	final ClassifyRefreshHandler owner;
	
	ClassifyLoadFirstPageTask(ClassifyRefreshHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			if(owner.activity.tabIndex == 1) {
				// 获取最新内容
				ArrayList<NoteBean> items = null;
				int count = 0;
				if(NetworkUtils.hasActiveNetwork(owner.activity)) {
					owner.activity.pageNumber = 1;
					items = new ArrayList<NoteBean>();
					long lastDate = -1;
					// A stored key has its last three characters dropped before parsing. For
					// example, "1400000000123" gives 1400000000. With no key, lastDate stays -1.
					if(owner.activity.sortKey != null) {
						lastDate = Long.valueOf(owner.activity.sortKey
								.substring(0, owner.activity.sortKey.length() - 3));
					}
					
					// items is filled by the call, and the returned count decides both the early
					// exit below and arg2 of the final message.
					count = owner.activity.sessionManager.fetchNotes(owner.activity, 
							owner.activity.pageNumber, 1, 
							-1, lastDate, -1, "new", items,
							null);
					
					// With no new notes, the list goes out with arg1 3. sortKey and fetchedCount
					// are left as they were.
					if(count == 0) {
						Message pageMsg = owner.activity.mainHandler
								.obtainMessage(2);
						pageMsg.obj = items;
						pageMsg.arg1 = 3;
						pageMsg.sendToTarget();
						return;
					}
					
					// The new notes come first, then the ones shown before.
					items.addAll(owner.activity.offlineAdapter.getNotes());
					// The notes stored locally for this user are merged into items by mergeNotes
					// before the key is taken from the first item.
					ArrayList reversed = owner.activity.sessionManager.loadLocalNotes(
							owner.activity, owner.activity.userId);
					owner.activity.sessionManager.mergeNotes(reversed, items);
					
					// The first item's f becomes the candidate key. If it equals the stored key,
					// the list is posted with arg1 3 and the key stays.
					String newSortKey = String.valueOf(items.get(0).timestamp.longValue());
					if(newSortKey.equals(owner.activity.sortKey)) {
						Message pageMsg = owner.activity.mainHandler
								.obtainMessage(2);
						pageMsg.obj = items;
						pageMsg.arg1 = 3;
						pageMsg.sendToTarget();
						return;
					} else {
						// The next refresh strips and parses this value as its lastDate.
						owner.activity.sortKey = newSortKey;
					}
				} else {
					// The user table is matched inside the left join condition, together with the
					// current userId. Notes with no matching user row therefore stay in the
					// result.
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
					
					// The row limit grows by 10 on each offline refresh, with a floor of 10. For
					// example, 0 gives 10 and 25 gives 35.
					int fetchCount = owner.activity.fetchedCount;
					if(fetchCount < 10) {
						owner.activity.fetchedCount = 10;
					} else {
						owner.activity.fetchedCount += 10;
					}
					owner.activity.noteCursor = owner.activity.mainProvider.queryTable(tableJoin, 
							ColumnIndex.FIRST_COLUMN_NAMES, null, null, 
							PictureProviderContract.timeColumn + " desc limit 0, " + owner.activity.fetchedCount);
				
					if(owner.activity.noteCursor != null && owner.activity.noteCursor.moveToFirst()) {
						// The count is reset to the rows actually returned. If the table holds
						// fewer rows than the limit, the next refresh grows from that smaller
						// number.
						owner.activity.fetchedCount = owner.activity.noteCursor.getCount();
						// Because the query sorts by the time column descending, the first row is
						// the newest one, and its column 5 becomes the candidate key.
						String newSortKey = String.valueOf(owner.activity.noteCursor
								.getLong(5));
						if(newSortKey.equals(owner.activity.sortKey)) {
							count = 0;
						} else {
							// Here the stored key is parsed whole, unlike the online branch, which
							// drops three characters. With no stored key, -1 is passed. sortKey is
							// replaced only after the count is taken against the old key.
							count = owner.activity.sessionManager.countNewer(
									owner.activity.tabIndex, owner.activity.noteCursor, 
									owner.activity.sortKey == null ? -1L : Long.valueOf(owner.activity.sortKey));
							owner.activity.sortKey = newSortKey;
						}
					}
					// parseNotes runs even when the cursor is null or empty. In that case count
					// stays 0.
					items = owner.activity.sessionManager.parseNotes(owner.activity.noteCursor);
				}
				
				// fetchedCount always ends as the list size. arg1 2 posts the list with arg2 =
				// count, and ClassifyHandler gives the adapter the same list instance.
				owner.activity.fetchedCount = items.size();
				Message pageMsg = owner.activity.mainHandler
						.obtainMessage(2);
				pageMsg.obj = items;
				pageMsg.arg1 = 2;
				pageMsg.arg2 = count;
				pageMsg.sendToTarget();
			} else {
				// Mirrors the tab-1 branch, with filterKey, nextPage, loadedCount and
				// classifyCursor. fetchClassifyNotes also receives classifyTid, and the messages
				// use code 9.
				ArrayList<NoteBean> items = null;
				int count = 0;
				if(NetworkUtils.hasActiveNetwork(owner.activity)) {
					owner.activity.nextPage = 1;
					items = new ArrayList<NoteBean>();
					long lastDate = -1;
					if(owner.activity.filterKey != null) {
						lastDate = Long.valueOf(owner.activity.filterKey
								.substring(0, owner.activity.filterKey.length() - 3));
					}
					
					count = owner.activity.sessionManager.fetchClassifyNotes(
							owner.activity, owner.activity.nextPage, 
							3, -1, 
							lastDate, -1, "new", items, owner.activity.classifyTid);
					
					if(count == 0) {
						Message pageMsg = owner.activity.mainHandler
								.obtainMessage(9);
						pageMsg.obj = items;
						pageMsg.arg1 = 3;
						pageMsg.sendToTarget();
						return;
					}
					
					items.addAll(owner.activity.noteAdapter.getNotes());
					ArrayList reversed = owner.activity.sessionManager.loadLocalNotes(
							owner.activity, owner.activity.userId);
					owner.activity.sessionManager.mergeNotes(reversed, items);
					
					String newSortKey = String.valueOf(items.get(0).timestamp.longValue());
					if(newSortKey.equals(owner.activity.filterKey)) {
						Message pageMsg = owner.activity.mainHandler
								.obtainMessage(9);
						pageMsg.obj = items;
						pageMsg.arg1 = 3;
						pageMsg.sendToTarget();
						return;
					} else {
						owner.activity.filterKey = newSortKey;
					}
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
					
					// Same 10-step growth with a floor of 10, applied to loadedCount.
					int loadCount = owner.activity.loadedCount;
					if(loadCount < 10) {
						owner.activity.loadedCount = 10;
					} else {
						owner.activity.loadedCount += 10;
					}
					owner.activity.classifyCursor = owner.activity.mainProvider.queryTable(tableJoin, 
							ColumnIndex.THIRD_COLUMN_NAMES, null, null, 
							PictureProviderContract.timeColumn2 + " desc limit 0, " + owner.activity.loadedCount);
					
					if(owner.activity.classifyCursor != null && owner.activity.classifyCursor.moveToFirst()) {
						owner.activity.loadedCount = owner.activity.classifyCursor.getCount();
						String newSortKey = String.valueOf(owner.activity.classifyCursor
								.getLong(5));
						if(newSortKey.equals(owner.activity.filterKey)) {
							count = 0;
						} else {
							count = owner.activity.sessionManager.countNewer(
									owner.activity.tabIndex, owner.activity.classifyCursor, 
									owner.activity.filterKey == null ? -1L : Long.valueOf(owner.activity.filterKey));
							owner.activity.filterKey = newSortKey;
						}
					}
					items = owner.activity.sessionManager.parseNotes(owner.activity.classifyCursor);
				}
				
				// loadedCount ends as the list size, and the list is posted with arg1 2 and the
				// new-item count in arg2.
				owner.activity.loadedCount = items.size();
				Message pageMsg = owner.activity.mainHandler
						.obtainMessage(9);
				pageMsg.obj = items;
				pageMsg.arg1 = 2;
				pageMsg.arg2 = count;
				pageMsg.sendToTarget();
			}
		} catch (Exception e) {
			// An exception is only printed. No message goes out, so the handler receives nothing
			// from a failed run.
			e.printStackTrace();
		}
	}
}
