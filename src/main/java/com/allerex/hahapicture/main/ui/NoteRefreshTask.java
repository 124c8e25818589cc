/*
 * Background runnable that fetches newer notes for the active tab and reports them with a count to
 * the activity's messageHandler. Online it fetches since the tab's marker (currentTitle for tab 1,
 * currentMsg otherwise); code 0 posts the fetched array with arg1 3, an unchanged top timestamp
 * re-posts an adapter's notes, otherwise the marker advances. Offline it widens a local query
 * window by 10 and counts newer rows with countNewerThan. Final posts carry arg1 2 and arg2 code,
 * what 2 for tab 1 and 9 otherwise.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.HaHaPictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

class NoteRefreshTask implements Runnable {
	final TitleRefreshListener owner;
	/**
	 * parent of this  is titlerefreshlistener
	 */
	
	NoteRefreshTask(TitleRefreshListener titleRefreshListener) {
		this.owner = titleRefreshListener;
	}

	@Override
	public void run() {
		try {
			String sortId;
			Message message;
			ArrayList<NoteBean> array = null;
			// code stays 0 when the offline cursor is empty or its top row matches the marker, and
			// that 0 is what goes out as arg2.
			int code = 0;
			long since;

			if (this.owner.activity.tabIndex == 1) {
				if (NetworkUtils.hasActiveNetwork(this.owner.activity)) {
					this.owner.activity.firstPageNo = 1;
					array = new ArrayList<NoteBean>();
					// since is the marker minus its last three decimal digits, e.g. currentTitle
					// 1400000000123 gives 1400000000; with no marker it is -1.
					since = this.owner.activity.currentTitle != null?
							Long.valueOf(this.owner.activity.currentTitle.substring(0, this.owner.activity.currentTitle.length() - 3)):-1;
					code = this.owner.activity.pushManager.fetchAndSaveList(this.owner.activity, 
							this.owner.activity.firstPageNo, 1, -1, since, 
							-1, "new", array, null);
					// A zero code ends the task here with the fetched array as obj and arg1 3;
					// markers and scroll positions are left as they were.
					if (code == 0) {
						message = this.owner.activity.messageHandler.obtainMessage(2);
						message.obj = array;
						message.arg1 = 3;
						message.sendToTarget();
						return;
					} else {
						final ArrayList list1 = 
								this.owner.activity.pushManager.queryRecords(this.owner.activity, this.owner.activity.currentUserId);
						this.owner.activity.pushManager.mergeNoteInfo(list1, array);
						// Index 0 must exist whenever code is non-zero; an empty array throws here
						// and the catch only prints it, so no message is sent.
						sortId = String.valueOf(array.get(0).timestamp.longValue());
						
						// When the top timestamp equals the marker, obj is
						// secondTabAdapter.getNotes() instead of the fetched array and the marker
						// is not changed.
						if (sortId.equals(this.owner.activity.currentTitle)) {
							//state quo: the adapter keeps the list it shows
							message = this.owner.activity.messageHandler.obtainMessage(2);
							message.obj = this.owner.activity.secondTabAdapter.getNotes();
							message.arg1 = 3;
							message.sendToTarget();
							return;
						} else {
							// Storing the new top timestamp means the next refresh derives since
							// from this note.
							this.owner.activity.currentTitle = sortId;
						}
					}
				} else {
					String tableName = 
							"(" + HaHaPictureProviderContract.noteTable + " inner join " + HaHaPictureProviderContract.commentTable +
									" on " + HaHaPictureProviderContract.noteIdColumn + 
									" = " + HaHaPictureProviderContract.commentNoteIdColumn + ")";
					tableName += " left join " + HaHaPictureProviderContract.userReadTable 
							+ " on " + HaHaPictureProviderContract.noteReadIdColumn +
									" = " + HaHaPictureProviderContract.userReadNoteIdColumn +
									" and " + this.owner.activity.currentUserId + 
									" = " + HaHaPictureProviderContract.userReadUserColumn;
					// The window grows by 10 per offline refresh with a floor of 10: 0 or 7 become
					// 10, 10 becomes 20, 25 becomes 35.
					if (this.owner.activity.firstScrollPos < 10) {
						this.owner.activity.firstScrollPos = 10;
					} else {
						this.owner.activity.firstScrollPos += 10;
					}
					// Unlike load-more there is no sort filter, so this always reads the newest
					// rows up to the window size.
					this.owner.activity.firstCursor = 
							this.owner.activity.mainProvider.queryTable(tableName, 
									ColumnIndex.SECOND_COLUMN_NAMES, 
									null, null,
									HaHaPictureProviderContract.noteSortColumn + " desc" +
									" limit 0, " + this.owner.activity.firstScrollPos);

					if (this.owner.activity.firstCursor != null && this.owner.activity.firstCursor.getCount() > 0) {
						this.owner.activity.firstCursor.moveToFirst();
						this.owner.activity.firstScrollPos = this.owner.activity.firstCursor.getCount();
						// Column index 5 of the first row, which is the newest by the descending
						// sort, becomes the marker string compared with currentTitle.
						sortId = String.valueOf(this.owner.activity.firstCursor.getLong(5));
						if (sortId.equals(this.owner.activity.currentTitle)) {
							//state quo
							code = 0 ;
						} else {
							//not same as current identifier
							code = this.owner.activity.pushManager.countNewerThan(this.owner.activity.tabIndex, this.owner.activity.firstCursor,
									this.owner.activity.currentTitle != null ? Long.valueOf(this.owner.activity.currentTitle) : -1);
							this.owner.activity.currentTitle = sortId;
						}
					}
					array = this.owner.activity.pushManager.parseNotes(this.owner.activity.firstCursor);
				} 
				// Both the online fall-through and the offline path reach here; firstScrollPos is
				// reset to the number of notes being posted.
				this.owner.activity.firstScrollPos = array.size();

				message = this.owner.activity.messageHandler.obtainMessage(2);
				message.obj = array;
				message.arg1 = 2;
				message.arg2 = code;
				message.sendToTarget();
			} else {
				if (NetworkUtils.hasActiveNetwork(this.owner.activity)) {
					this.owner.activity.secondPageNo = 1;
					array = new ArrayList<NoteBean>();
					// Same since derivation from currentMsg, e.g. 1400000000123 gives 1400000000,
					// or -1 when unset.
					since = this.owner.activity.currentMsg != null?
							Long.valueOf(this.owner.activity.currentMsg.substring(0, this.owner.activity.currentMsg.length() - 3)):-1;

							code = this.owner.activity.pushManager.fetchAndSaveList(this.owner.activity, 
									this.owner.activity.secondPageNo, 3, -1, since, 
									-1, "new", array, null);
							if (code == 0) {
								message = this.owner.activity.messageHandler.obtainMessage(9);
								message.obj = array;
								message.arg1 = 3;
								message.sendToTarget();
								return;
							} else {
								final ArrayList list1 = 
										this.owner.activity.pushManager.queryRecords(this.owner.activity, this.owner.activity.currentUserId);
								this.owner.activity.pushManager.mergeNoteInfo(list1, array);
								sortId = String.valueOf(array.get(0).timestamp.longValue());

								// On an unchanged marker the list re-posted is
								// firstTabAdapter.getNotes(), with what 9 and arg1 3.
								if (sortId.equals(this.owner.activity.currentMsg)) {
									//state quo: the adapter keeps the list it shows
									message = this.owner.activity.messageHandler.obtainMessage(9);
									message.obj = this.owner.activity.firstTabAdapter.getNotes();
									message.arg1 = 3;
									message.sendToTarget();
									return;
								} else {
									this.owner.activity.currentMsg = sortId;
								}
							}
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
					// Same growth rule: below 10 becomes 10, otherwise plus 10.
					if(this.owner.activity.secondScrollPos < 10) {
						this.owner.activity.secondScrollPos = 10;
					} else {
						this.owner.activity.secondScrollPos += 10;
					}
					this.owner.activity.secondCursor =
							this.owner.activity.mainProvider.queryTable(tableName, 
									ColumnIndex.SIXTH_COLUMN_NAMES, null, null,
									HaHaPictureProviderContract.randomSortColumn + " desc" +
									" limit 0, " + this.owner.activity.secondScrollPos);

					if (this.owner.activity.secondCursor != null && this.owner.activity.secondCursor.getCount() > 0) {
						this.owner.activity.secondCursor.moveToFirst();
						this.owner.activity.secondScrollPos = this.owner.activity.secondCursor.getCount();
						// Column index 5 of the newest random-note row is the marker compared with
						// currentMsg.
						sortId = String.valueOf(this.owner.activity.secondCursor.getLong(5));
						if (sortId.equals(this.owner.activity.currentMsg)) {
							//state quo
							code = 0;
						} else {
							//not same as current identifier
							code = this.owner.activity.pushManager.countNewerThan(this.owner.activity.tabIndex, this.owner.activity.secondCursor,
									this.owner.activity.currentMsg != null ? Long.valueOf(this.owner.activity.currentMsg) : -1);
							this.owner.activity.currentMsg = sortId;
						}
					} 
					array = this.owner.activity.pushManager.parseNotes(this.owner.activity.secondCursor);
				}

				// secondScrollPos ends as the size of the list posted with what 9.
				this.owner.activity.secondScrollPos = array.size();
				message = this.owner.activity.messageHandler.obtainMessage(9);
				message.obj = array;
				message.arg1 = 2;
				message.arg2 = code;
				message.sendToTarget();
			}
		} catch (Exception e) {
			// Exceptions are only printed; unlike NoteLoadMoreTask no message is sent, so the
			// handler gets nothing from a failed refresh.
			e.printStackTrace();
		}
	}
}
