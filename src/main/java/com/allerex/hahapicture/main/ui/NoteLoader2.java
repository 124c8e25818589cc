/*
 * Loads the first page of notes for the current tab, from the server when a network is active and
 * from the local database otherwise. The online path fetches page 1 through PictureStore into a
 * new list. It then merges in the user's stored records with mergeNoteInfo and takes the paging
 * key from the first note's timestamp. The offline path runs the same joined 10-row query as
 * LocalNoteLoader. Results go to mainHandler as message 1 for tab 1 and 8 for other tabs. An
 * already loaded adapter list is reused under the same isRefreshing/pendingRefresh rule.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;

class NoteLoader2 implements Runnable {

	final HaHaPictureClassifyActivity activity;

	NoteLoader2(HaHaPictureClassifyActivity paramHaHaPictureClassifyActivity) {
		this.activity = paramHaHaPictureClassifyActivity;
	}

	public void run() {
		// i ends as the row count from whichever source ran; it stays 0 when the offline cursor is
		// null, which leads to the empty-result message.
		int i = 0;
		ArrayList<NoteBean> localArrayList = null;
		if (this.activity.mainProvider == null) {
			this.activity.mainProvider = MainProvider.getInstance(this.activity);
			this.activity.mainProvider.getReadDatabase();
		}
		// The store singleton is fetched again on every run, even when the provider already
		// exists.
		this.activity.sessionManager = PictureStore.getInstance();
		try {
			Message message;
			if (this.activity.tabIndex == 1) {
				if ((!this.activity.isRefreshing)
						|| (this.activity.offlineAdapter.getNotes() == null)
						|| (this.activity.offlineAdapter.getNotes().size() <= 0)) {
					// Online: load the first page from the server; offline: read the local cache
					if (NetworkUtils.hasActiveNetwork(this.activity)) {
						// pageNumber is reset to 1 so a fresh load starts at the first page;
						// fetchPictureList fills localArrayList and returns the count kept in i.
						// Tab 1 passes 1 as the third argument, while the other tabs pass 3.
						this.activity.pageNumber = 1;
						localArrayList = new ArrayList();
						i = this.activity.sessionManager.fetchPictureList(
								this.activity, this.activity.pageNumber, 1, -1, -1L,
								-1L, "load", localArrayList, null);
						// queryRecords reads the user's stored records, and mergeNoteInfo combines
						// them into the fetched notes before they are posted.
						ArrayList localArrayList2 = this.activity.sessionManager
								.queryRecords(this.activity, this.activity.userId);
						this.activity.sessionManager.mergeNoteInfo(
								localArrayList2, localArrayList);
						// Only a non-empty page sets sortKey from its first note.
						if (!localArrayList.isEmpty()) {
							// The first fetched note's timestamp becomes sortKey, e.g. a timestamp
							// of 1700 gives sortKey "1700".
							long l = localArrayList.get(0).timestamp;
							this.activity.sortKey = String.valueOf(l);
						}
					} else {
						String str = "("
								+ PictureProviderContract.tableNameBase + " inner join "
								+ PictureProviderContract.joinTableName + " on "
								+ PictureProviderContract.noteJoinColumn + " = "
								+ PictureProviderContract.classifyJoinColumn + ")";
						StringBuilder localStringBuilder = new StringBuilder();
						localStringBuilder.append(str).append(" left join ");
						localStringBuilder
								.append(PictureProviderContract.favoriteTable).append(
										" on ");
						localStringBuilder
								.append(PictureProviderContract.favoriteNoteColumn)
								.append(" = ");
						localStringBuilder
								.append(PictureProviderContract.favoriteJoinColumn)
								.append(" and ");
						localStringBuilder.append(this.activity.userId).append(" = ");
						localStringBuilder
								.append(PictureProviderContract.favoriteUserColumn);
						str = localStringBuilder.toString();
						if (this.activity.noteCursor != null) {
							this.activity.noteCursor.close();
							this.activity.noteCursor = null;
						}
						this.activity.noteCursor = this.activity.mainProvider
								.queryTable(
										str,
										ColumnIndex.FIRST_COLUMN_NAMES,
										null,
										null,
										PictureProviderContract.sortColumn
												+ " desc limit 0, 10");
						// If queryTable returns null, localArrayList stays null and i stays 0.
						if (this.activity.noteCursor != null) {
							this.activity.noteCursor.moveToFirst();
							i = this.activity.noteCursor.getCount();
							if (i != 0) {
								long l = this.activity.noteCursor.getLong(5);
								this.activity.sortKey = String.valueOf(l);
							}
							localArrayList = this.activity.sessionManager
									.parseNotes(this.activity.noteCursor);
						}
					}
					// Both sources meet here: fetchedCount and isRefreshing are set the same way
					// whether the notes came from the server or the cache.
					this.activity.fetchedCount = i;
					this.activity.isRefreshing = true;
					// A null obj with arg1 = 2 tells the handler nothing was loaded.
					if (i == 0) {
						message = this.activity.mainHandler.obtainMessage(1);
						message.obj = null;
						message.arg1 = 2;
						message.sendToTarget();
					} else {
						message = this.activity.mainHandler.obtainMessage(1);
						message.obj = localArrayList;
						message.sendToTarget();
					}
				} else {
					// The tab already holds notes, so the adapter's own list is set again and
					// reposted without any fetch.
					message = this.activity.mainHandler.obtainMessage(1);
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
				// The other tabs reuse noteAdapter's list as message 8 when pendingRefresh is set
				// and the list is non-empty.
				message = this.activity.mainHandler.obtainMessage(8);
				this.activity.noteAdapter.setNotes(this.activity.noteAdapter.getNotes());
				message.obj = this.activity.noteAdapter.getNotes();
				message.sendToTarget();
			} else {
				if (NetworkUtils.hasActiveNetwork(this.activity)) {
					// These tabs page with nextPage rather than pageNumber, again reset to 1.
					this.activity.nextPage = 1;
					localArrayList = new ArrayList();
					i = this.activity.sessionManager.fetchPictureList(
							this.activity, this.activity.nextPage, 3, -1, -1L,
							-1L, "load", localArrayList, null);
					// The same merge of the user's stored records as on tab 1.
					ArrayList localArrayList2 = this.activity.sessionManager
							.queryRecords(this.activity, this.activity.userId);
					this.activity.sessionManager.mergeNoteInfo(localArrayList2,
							localArrayList);
					// Same as tab 1: only a non-empty result sets filterKey from its first note.
					if (!localArrayList.isEmpty()) {
						long l = localArrayList.get(0).timestamp;
						this.activity.filterKey = String.valueOf(l);
					}
				} else {
					// Offline path for other tabs; like LocalNoteLoader it parses with
					// parseNotes and does not filter by classifyTid.
					String str = "("
							+ PictureProviderContract.altTableName + " inner join "
							+ PictureProviderContract.joinTableName + " on "
							+ PictureProviderContract.altJoinColumn + " = "
							+ PictureProviderContract.classifyJoinColumn + ")";
					StringBuilder localStringBuilder = new StringBuilder();
					localStringBuilder.append(str).append(" left join ");
					localStringBuilder
							.append(PictureProviderContract.favoriteTable).append(
									" on ");
					localStringBuilder
							.append(PictureProviderContract.altNoteColumn)
							.append(" = ");
					localStringBuilder
							.append(PictureProviderContract.favoriteJoinColumn)
							.append(" and ");
					localStringBuilder.append(this.activity.userId).append(" = ");
					localStringBuilder
							.append(PictureProviderContract.favoriteUserColumn);
					str = localStringBuilder.toString();
					// The previous classifyCursor is closed before it is replaced.
					if (this.activity.classifyCursor != null) {
						this.activity.classifyCursor.close();
						this.activity.classifyCursor = null;
					}
					// Newest 10 rows by altSortColumn, whose first row's column 5 becomes
					// filterKey.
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
						i = this.activity.classifyCursor.getCount();
						if (i != 0) {
							long l = this.activity.classifyCursor.getLong(5);
							this.activity.filterKey = String
									.valueOf(l);
						}
						localArrayList = this.activity.sessionManager
								.parseNotes(this.activity.classifyCursor);
					}
				}
				// loadedCount and pendingRefresh mark these tabs as loaded, whichever source was
				// used.
				this.activity.loadedCount = i;
				this.activity.pendingRefresh = true;
				if (i == 0) {
					message = this.activity.mainHandler.obtainMessage(8);
					message.obj = null;
					message.arg1 = 2;
					message.sendToTarget();
				} else {
					message = this.activity.mainHandler.obtainMessage(8);
					message.obj = localArrayList;
					message.sendToTarget();
				}
			}
		} catch (Exception e) {
			// Any failure sends the empty-result message, so the handler dismisses the progress
			// dialog.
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
