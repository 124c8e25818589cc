/*
 * Loads the first page of notes for the current tab from the local database on a worker thread and
 * hands them to the activity's mainHandler. Tab 1 reads the main note table and posts message 1;
 * every other tab reads the alternate table and posts message 8. When that tab's adapter already
 * holds notes and its flag (isRefreshing or pendingRefresh) is set, the existing list is resent
 * instead of running a query. Each query replaces the activity's cursor for that tab, records the
 * row count and stores the first row's column-5 value as the paging key.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;

class LocalNoteLoader implements Runnable {
	final HaHaPictureClassifyActivity activity;

	LocalNoteLoader(HaHaPictureClassifyActivity paramHaHaPictureClassifyActivity) {
		this.activity = paramHaHaPictureClassifyActivity;
	}

	public void run() {
		// The provider is created at most once per activity, and getReadDatabase is called on it
		// right away, before any query below.
		if (this.activity.mainProvider == null) {
			this.activity.mainProvider = MainProvider.getInstance(this.activity
					.getApplicationContext());
			this.activity.mainProvider.getReadDatabase();
		}
		this.activity.sessionManager = PictureStore.getInstance();
		try {
			if (this.activity.tabIndex == 1) {
				// Queries when the tab has not loaded yet, or when its list is null or empty;
				// otherwise the adapter's current list is reused.
				if ((!this.activity.isRefreshing)
						|| (this.activity.offlineAdapter.getNotes() == null)
						|| (this.activity.offlineAdapter.getNotes().size() <= 0)) {
					int i = 0;
					ArrayList localArrayList = null;
					// Builds "(notes inner join classify) left join favorites on ... and <userId>
					// = <favorite user column>". The left join keeps notes that have no favorite
					// row for this user, with null favorite columns. userId goes into the SQL text
					// as it is.
					String str = "("
							+ PictureProviderContract.tableNameBase
							+ " inner join "
							+ PictureProviderContract.joinTableName
							+ " on "
							+ PictureProviderContract.noteJoinColumn
							+ " = "
							+ PictureProviderContract.classifyJoinColumn + ")";
					StringBuilder localStringBuilder = new StringBuilder();
					localStringBuilder.append(str).append(" left join ");
					localStringBuilder
							.append(PictureProviderContract.favoriteTable)
							.append(" on ");
					localStringBuilder
							.append(PictureProviderContract.favoriteNoteColumn)
							.append(" = ");
					localStringBuilder
							.append(PictureProviderContract.favoriteJoinColumn)
							.append(" and ");
					localStringBuilder.append(this.activity.userId)
							.append(" = ");
					localStringBuilder
							.append(PictureProviderContract.favoriteUserColumn);
					str = localStringBuilder.toString();
					// The activity keeps one open note cursor, so the old one is closed before it
					// is replaced.
					if (this.activity.noteCursor != null) {
						this.activity.noteCursor.close();
						this.activity.noteCursor = null;
					}
					// Newest first by sortColumn, limited to the first 10 rows (offset 0).
					this.activity.noteCursor = this.activity.mainProvider
							.queryTable(
									str,
									ColumnIndex.FIRST_COLUMN_NAMES,
									null,
									null,
									PictureProviderContract.sortColumn
											+ " desc limit 0, 10");
					if (this.activity.noteCursor != null) {
						// The first row is the newest, so its column 5 becomes sortKey; with no
						// rows sortKey keeps its earlier value.
						this.activity.noteCursor.moveToFirst();
						i = this.activity.noteCursor.getCount();
						if (i != 0) {
							long l = this.activity.noteCursor
									.getLong(5);
							this.activity.sortKey = String
									.valueOf(l);
						}
					}
					this.activity.fetchedCount = i;
					localArrayList = this.activity.sessionManager
							.parseNotes(this.activity.noteCursor);
					// Set before messaging, so a later run resends the adapter's list as long as
					// that list is non-empty.
					this.activity.isRefreshing = true;
					// A null obj with arg1 = 2 tells the handler there were no rows.
					if (i == 0) {
						Message message1 = this.activity.mainHandler
								.obtainMessage(1);
						message1.obj = null;
						message1.arg1 = 2;
						message1.sendToTarget();
					} else {
						Message message1 = this.activity.mainHandler
								.obtainMessage(1);
						message1.obj = localArrayList;
						message1.sendToTarget();
					}
				} else {
					Message message = this.activity.mainHandler
							.obtainMessage(1);
					// setNotes is given the adapter's own list, and then that same list is posted.
					this.activity.offlineAdapter
							.setNotes(this.activity.offlineAdapter
									.getNotes());
					message.obj = this.activity.offlineAdapter
							.getNotes();
					message.sendToTarget();
				}
			} else if ((this.activity.pendingRefresh)
					&& (this.activity.noteAdapter.getNotes() != null)
					&& (this.activity.noteAdapter.getNotes().size() > 0)) {
				// The other tabs resend noteAdapter's list as message 8 when pendingRefresh is set
				// and the list is non-empty.
				Message msg = this.activity.mainHandler.obtainMessage(8);
				this.activity.noteAdapter.setNotes(this.activity.noteAdapter.getNotes());
				msg.obj = this.activity.noteAdapter.getNotes();
				msg.sendToTarget();
			} else {
				int j = 0;
				ArrayList localArrayList = null;
				// Same join shape on the alternate table and columns; rows are not filtered by
				// classifyTid when parsed, and the key goes to filterKey.
				String str = "(" + PictureProviderContract.altTableName
						+ " inner join " + PictureProviderContract.joinTableName
						+ " on " + PictureProviderContract.altJoinColumn
						+ " = " + PictureProviderContract.classifyJoinColumn
						+ ")";
				StringBuilder localStringBuilder = new StringBuilder();
				localStringBuilder.append(str).append(" left join ");
				localStringBuilder
						.append(PictureProviderContract.favoriteTable)
						.append(" on ");
				localStringBuilder.append(PictureProviderContract.altNoteColumn)
						.append(" = ");
				localStringBuilder
						.append(PictureProviderContract.favoriteJoinColumn)
						.append(" and ");
				localStringBuilder.append(this.activity.userId).append(" = ");
				localStringBuilder
						.append(PictureProviderContract.favoriteUserColumn);
				str = localStringBuilder.toString();
				// Same rule as for noteCursor: the previous classifyCursor is closed before it is
				// replaced.
				if (this.activity.classifyCursor != null) {
					this.activity.classifyCursor.close();
					this.activity.classifyCursor = null;
				}
				// Newest 10 rows by altSortColumn.
				this.activity.classifyCursor = this.activity.mainProvider
						.queryTable(
								str,
								ColumnIndex.THIRD_COLUMN_NAMES,
								null,
								null,
								PictureProviderContract.altSortColumn
										+ " desc limit 0, 10");
				if (this.activity.classifyCursor != null) {
					this.activity.classifyCursor.moveToFirst();
					j = this.activity.classifyCursor.getCount();
					if (j != 0) {
						long l = this.activity.classifyCursor.getLong(5);
						this.activity.filterKey = String
								.valueOf(l);
					}
				}
				// loadedCount and pendingRefresh play for these tabs the role that fetchedCount
				// and isRefreshing play for tab 1.
				this.activity.loadedCount = j;
				localArrayList = this.activity.sessionManager
						.parseNotes(
								this.activity.classifyCursor);
				this.activity.pendingRefresh = true;
				if (j == 0) {
					Message msg = this.activity.mainHandler
							.obtainMessage(8);
					msg.obj = (ArrayList) null;
					msg.arg1 = 2;
					msg.sendToTarget();
				} else {
					Message msg = this.activity.mainHandler
							.obtainMessage(8);
					msg.obj = localArrayList;
					msg.sendToTarget();
				}
			}
		} catch (Exception e) {
			// Any failure sends the empty-result message, so the handler dismisses the progress
			// dialog and finishes the pull-down.
			e.printStackTrace();
			// The message code follows the tab, 1 for tab 1 and 8 otherwise, matching the success
			// paths.
			Message msg = this.activity.mainHandler.obtainMessage(this.activity.tabIndex == 1 ? 1 : 8);
			msg.obj = null;
			msg.arg1 = 2;
			msg.sendToTarget();
		}
	}

}
