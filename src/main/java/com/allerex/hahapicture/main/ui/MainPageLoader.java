/*
 * Loads the first page of the current tab, preferring the network: if the tab is not yet loaded
 * and a network is active, page 1 is fetched through pictureStore.loadPostList and passed with the
 * user's stored records to mergeNoteInfo; with no network it falls back to the newest 10 database
 * rows. Tab 0 results go to setAllNotes and set isLoading; other tabs go to setFollowNotes and set
 * isRefreshing. Results reach the UI handler as what 1, or as what 1 with no list and arg1 2 when
 * nothing was loaded. An already loaded tab just resends the adapter's list.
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

class MainPageLoader implements Runnable { // 数据加载
	final HaHaMainPageActivity activity;

    MainPageLoader(HaHaMainPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void run() {
		int result = 0;
		ArrayList<NoteBean> list = null;
		if (activity.mainProvider == null) {
			activity.mainProvider = MainProvider.getInstance(activity.getApplicationContext());
			activity.mainProvider.getReadDatabase();
		}

		activity.pictureStore = PictureStore.getInstance();
		try {
			if (activity.currentTabIndex == 0) {
				// The reverse of the resend test: load when tab 0 is not marked loaded, or its
				// list is null or empty.
				if (!activity.isLoading
						|| activity.noteAdapter.getAllNotes() == null
						|| activity.noteAdapter.getAllNotes().size() <= 0) {
					if (NetworkUtils.hasActiveNetwork(activity)) {
						// A fresh first load always restarts at page 1.
						activity.pageNumber = 1;
						list = activity.noteAdapter.getAllNotes();
						// The adapter's own list object is reused and cleared in place, so the
						// adapter holds the new content in the same object; a null list is
						// replaced with a new one.
						if (list == null) {
							list = new ArrayList<NoteBean>();
						} else {
							list.clear();
						}
						// The item count returned becomes result; the argument after the page
						// number is 1 here and 2 in the other-tab branch.
						result = activity.pictureStore.loadPostList(activity, activity.pageNumber, 1, -1, -1L, -1L, "load", list, null);
						ArrayList<NoteBean> historyList = activity.pictureStore.queryRecords(
								activity, activity.userKey);
						activity.pictureStore.mergeNoteInfo(historyList, list);
						long tempNoteBeanId = list.get(0).timestamp;
						activity.tempNoteId = String.valueOf(tempNoteBeanId);
					} else {
						String joinTable = "(" + PictureProviderContract.tableNameBase
								+ " inner join "
								+ PictureProviderContract.tableNameJoin + " on "
								+ PictureProviderContract.joinColumnA + " = "
								+ PictureProviderContract.joinColumnB
								+ ")";
						joinTable = joinTable
								+ " left join "
								+ PictureProviderContract.tableNameLeft
								+ " on "
								+ PictureProviderContract.leftJoinColumnA
								+ " = "
								+ PictureProviderContract.leftJoinColumnB
								+ " and " + activity.userKey + " = "
								+ PictureProviderContract.userIdColumn + "";

						if (activity.noteCursor != null) {
							activity.noteCursor.close();
							activity.noteCursor = null;
						}

						activity.noteCursor = activity.mainProvider
								.queryTable(joinTable, ColumnIndex.projections, null,
										null, PictureProviderContract.timeColumn
												+ " desc limit 0, " + 10);
						if (activity.noteCursor != null) {
							activity.noteCursor.moveToFirst();
							result = activity.noteCursor.getCount();
							if (result != 0) {
								long tempNoteBeanId = activity.noteCursor
										.getLong(5);
								activity.tempNoteId = String.valueOf(tempNoteBeanId);
							}
						
							// Unlike the network branch, list stays null when the query returns no
							// cursor.
							list = activity.pictureStore.parseNotes(activity.noteCursor);
						}
					}

					// Counts, list and loaded flag are stored for both the network and database
					// paths.
					activity.noteCount = result;
					activity.noteAdapter.setAllNotes(list);
					activity.isLoading = true;
				} else {
					Message mes = activity.uiHandler.obtainMessage(1);
					// The follow list receives a new ArrayList copy of all notes, so later
					// clearing one list in place leaves the other intact.
					activity.noteAdapter.setFollowNotes(new ArrayList<NoteBean>(activity.noteAdapter.getAllNotes()));
					mes.obj = activity.noteAdapter.getAllNotes();
					mes.sendToTarget();
					return;
				}
			} else {
				// Other tab already loaded: its follow list is resent without any fetch.
				if (activity.isRefreshing
						&& activity.noteAdapter.getFollowNotes() != null
						&& activity.noteAdapter.getFollowNotes().size() > 0) {
					Message message = activity.uiHandler.obtainMessage(1);
					message.obj = activity.noteAdapter.getFollowNotes();
					message.sendToTarget();
					return;
				}
				if (NetworkUtils.hasActiveNetwork(activity)) {
					// The comment page counter restarts at 1, and the fetched items fill the
					// adapter's follow list in place.
					activity.commentPageNumber = 1;
					list = activity.noteAdapter.getFollowNotes();
					if (list == null) {
						list = new ArrayList<NoteBean>();
					} else {
						list.clear();
					}
					result = activity.pictureStore.loadPostList(activity, activity.commentPageNumber,
							2, -1, -1L, -1L, "load", list, null);
					ArrayList<NoteBean> historyList = activity.pictureStore.queryRecords(
							activity, activity.userKey);
					activity.pictureStore.mergeNoteInfo(historyList, list);
				} else {
					String joinTable = "(" + PictureProviderContract.tableNameComment
							+ " inner join "
							+ PictureProviderContract.tableNameJoin + " on "
							+ PictureProviderContract.commentJoinColumnA + " = "
							+ PictureProviderContract.joinColumnB
							+ ")";
					joinTable = joinTable
							+ " left join "
							+ PictureProviderContract.tableNameLeft
							+ " on "
							+ PictureProviderContract.leftJoinColumnC
							+ " = "
							+ PictureProviderContract.leftJoinColumnB + " and "
							+ activity.userKey + " = "
							+ PictureProviderContract.userIdColumn + "";
					if (activity.commentCursor != null) {
						activity.commentCursor.close();
						activity.commentCursor = null;
					}
					// Offline fallback: newest 10 rows of the comment join by the comment time
					// column.
					activity.commentCursor = activity.mainProvider.queryTable(
							joinTable, ColumnIndex.secondProjections, null,
							null,
							PictureProviderContract.commentTimeColumn + " desc limit 0, " + 10);
					if (activity.commentCursor != null) {
						activity.commentCursor.moveToFirst();
						result = activity.commentCursor.getCount();
						if (result != 0) {
							Long tempNoteBeanId = activity.commentCursor
									.getLong(5);
							// tempTitle takes column index 5 of the first row, only when a row
							// exists.
							activity.tempTitle = String.valueOf(tempNoteBeanId);
						}
						list = activity.pictureStore.parseNotes(activity.commentCursor);
					}
				}
				activity.commentCount = result;
				activity.noteAdapter.setFollowNotes(list);
				activity.isRefreshing = true;
			}
			// No items from either path: what 1 with null list and arg1 2 gives the no-data empty
			// view.
			if (result == 0) {
				Message msg = activity.uiHandler.obtainMessage(1);
				msg.obj = null;
				msg.arg1 = 2;
				msg.sendToTarget();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Message msg = activity.uiHandler.obtainMessage(1);
		msg.obj = list;
		msg.sendToTarget();
    }
}
