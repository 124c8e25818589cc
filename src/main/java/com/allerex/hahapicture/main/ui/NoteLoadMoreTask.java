/*
 * Background runnable that loads more notes for the active tab and posts the resulting list as obj
 * to the activity's messageHandler. Online it takes tid from the last shown note, calls
 * fetchAndSaveListWithTid with a copy of the adapter's notes, then merges in queryRecords for
 * currentUserId. Offline it rereads a widening window from mainProvider with a joined query
 * bounded by the tab's marker. Tab index 1 uses secondTabAdapter, the note table, firstCursor and
 * firstScrollPos and posts what 3; any other index uses firstTabAdapter, the random-note table,
 * secondCursor and secondScrollPos and posts what 10.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.HaHaPictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

class NoteLoadMoreTask implements Runnable {
	final TitleRefreshListener owner;
	/**
	 * parent of this  is titlerefreshlistener
	 */
	
	NoteLoadMoreTask(TitleRefreshListener titleRefreshListener) {
		this.owner = titleRefreshListener;
	}

	@Override
	public void run() {
		try {
			String sortId;
			Message message;
			long tid = -1;

			if (this.owner.activity.tabIndex == 1) {
				// A new ArrayList is filled from getNotes, so later changes to items do not alter
				// the list object the adapter returned; the notes themselves are shared.
				ArrayList<NoteBean> items = new ArrayList<NoteBean>();
				items.addAll(this.owner.activity.secondTabAdapter.getNotes());

				if (NetworkUtils.hasActiveNetwork(this.owner.activity)) {
					if (items.size() > 0) {
						// tid comes from the last element's timestamp with its last three decimal
						// digits dropped, e.g. 1400000000123 gives 1400000000; an empty list keeps
						// tid at -1. A timestamp of three or fewer digits throws and ends in the
						// catch branch.
						sortId = String.valueOf(items.get(items.size() - 1).timestamp.longValue());
						tid = Long.valueOf(sortId.substring(0, sortId.length() - 3));
					}
					// The page number passed is always 1 here; which notes follow is set by tid
					// and the "more" argument.
					this.owner.activity.firstPageNo = 1;
					this.owner.activity.pushManager.fetchAndSaveListWithTid(this.owner.activity, this.owner.activity.firstPageNo, 1, -1, -1, tid, "more", items, null);
					final ArrayList list = 
							this.owner.activity.pushManager.queryRecords(this.owner.activity, this.owner.activity.currentUserId);
					this.owner.activity.pushManager.mergeNoteInfo(list, items);
				} else {
					// Joins notes to comments on note id, then left-joins the read table on note
					// id and currentUserId, so notes with no read row for this user still appear;
					// currentUserId is written into the SQL text directly.
					String tableName = 
							"(" + HaHaPictureProviderContract.noteTable + " inner join " + HaHaPictureProviderContract.commentTable +
									" on " + HaHaPictureProviderContract.noteIdColumn + 
									" = " + HaHaPictureProviderContract.commentNoteIdColumn + ")";
					tableName += " left join " + HaHaPictureProviderContract.userReadTable 
							+ " on " + HaHaPictureProviderContract.noteReadIdColumn +
									" = " + HaHaPictureProviderContract.userReadNoteIdColumn +
									" and " + this.owner.activity.currentUserId + 
									" = " + HaHaPictureProviderContract.userReadUserColumn;
					// Rows with sort value at or below currentTitle, newest first, from row 0 up
					// to the scroll position plus 10, so each call widens the window, e.g.
					// firstScrollPos 20 gives limit 0, 30. currentTitle must parse as a long, or
					// the call throws into the catch branch.
					this.owner.activity.firstCursor = 
							this.owner.activity.mainProvider.queryTable(tableName, 
									ColumnIndex.SECOND_COLUMN_NAMES,
									HaHaPictureProviderContract.noteSortColumn + " <= " + Long.valueOf(this.owner.activity.currentTitle),
									null,
									HaHaPictureProviderContract.noteSortColumn + " desc" +
									" limit 0, " + (this.owner.activity.firstScrollPos + 10));
					if (this.owner.activity.firstCursor != null) {
						this.owner.activity.firstCursor.moveToFirst();
						// move scroll pos
						this.owner.activity.firstScrollPos = this.owner.activity.firstCursor.getCount();
					}
					items = this.owner.activity.pushManager.parseNotes(this.owner.activity.firstCursor);
				}

				// firstScrollPos is overwritten with the final list size, so in both branches it
				// ends as the number of notes posted.
				if (items != null) {
					this.owner.activity.firstScrollPos = items.size();
				}

				// sendToTarget hands the list to messageHandler, which processes it on its own
				// looper thread rather than the thread running this task.
				message = this.owner.activity.messageHandler.obtainMessage(3);
				message.obj = items;
				message.sendToTarget();
			} else {
				// Same flow for the other tab, using firstTabAdapter, fetch type 3, secondPageNo
				// and the currentMsg marker.
				ArrayList<NoteBean> items = new ArrayList<NoteBean>();
				items.addAll(this.owner.activity.firstTabAdapter.getNotes());

				if (NetworkUtils.hasActiveNetwork(this.owner.activity)) {
					if (items.size() > 0) {
						sortId = String.valueOf(items.get(items.size() - 1).timestamp.longValue());
						tid = Long.valueOf(sortId.substring(0, sortId.length() - 3));
					}
					this.owner.activity.secondPageNo = 1;
					this.owner.activity.pushManager.fetchAndSaveListWithTid(this.owner.activity, this.owner.activity.secondPageNo, 3, -1, -1, tid, "more", items, null);
					final ArrayList list = 
							this.owner.activity.pushManager.queryRecords(this.owner.activity, this.owner.activity.currentUserId);
					this.owner.activity.pushManager.mergeNoteInfo(list, items);
				} else {
					String tableName = 
							"(" + HaHaPictureProviderContract.randomNoteTable + " inner join " + HaHaPictureProviderContract.commentTable +
									" on " + HaHaPictureProviderContract.randomNoteIdColumn + 
									" = " + HaHaPictureProviderContract.commentNoteIdColumn + ")";
					tableName += " left join " + HaHaPictureProviderContract.userReadTable 
							+ " on " + HaHaPictureProviderContract.randomReadIdColumn +
									" = " + HaHaPictureProviderContract.userReadNoteIdColumn +
									" and " + this.owner.activity.currentUserId + 
									" = " + HaHaPictureProviderContract.userReadUserColumn;
					// Same widening window on the random-note table: rows at or below currentMsg,
					// newest first, limited to secondScrollPos plus 10.
					this.owner.activity.secondCursor =
							this.owner.activity.mainProvider.queryTable(tableName, 
									ColumnIndex.SIXTH_COLUMN_NAMES,
									HaHaPictureProviderContract.randomSortColumn + " <= " + Long.valueOf(this.owner.activity.currentMsg),
									null,
									HaHaPictureProviderContract.randomSortColumn + " desc" +
									" limit 0, " + (this.owner.activity.secondScrollPos + 10));
					if (this.owner.activity.secondCursor != null) {
						this.owner.activity.secondCursor.moveToFirst();
						// move scroll pos
						this.owner.activity.secondScrollPos = this.owner.activity.secondCursor.getCount();
					} 
					items = this.owner.activity.pushManager.parseNotes(this.owner.activity.secondCursor);
				} 

				if (items != null) {
					this.owner.activity.secondScrollPos = items.size();
				}

				message = this.owner.activity.messageHandler.obtainMessage(10);
				message.obj = items;
				message.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the handler still receives a message of the active tab's what, with
			// obj left null.
			this.owner.activity.messageHandler.obtainMessage(this.owner.activity.tabIndex == 1 ? 3 : 10).sendToTarget();
		}
	}
}
