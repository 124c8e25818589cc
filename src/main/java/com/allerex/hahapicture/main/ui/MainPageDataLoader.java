/*
 * Loads the first page of the current tab from the local database only, on whatever thread runs
 * it, and reports to the activity's UI handler with what 1. Tab 0 queries the base note join into
 * noteCursor and stores the rows with setAllNotes; any other tab queries the comment join into
 * commentCursor and stores them with setFollowNotes. The isLoading and isRefreshing flags mark a
 * tab as loaded, so a later run resends the adapter's list instead of querying. The provider,
 * store, cursors, counts and id fields it writes live on the activity and are shared with the
 * other loaders in this package.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;

class MainPageDataLoader implements Runnable { // 数据加载
	final HaHaMainPageActivity activity;

    MainPageDataLoader(HaHaMainPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void run() {
		int result = 0;
		ArrayList<NoteBean> list = null;
		// The provider is created once and kept on the activity, so later runs reuse it.
		if (activity.mainProvider == null) {
			activity.mainProvider = MainProvider.getInstance(activity.getApplicationContext());
			activity.mainProvider.getReadDatabase();
		}

		activity.pictureStore = PictureStore.getInstance();
		try {
			if (activity.currentTabIndex == 0) {
				// Tab 0 already loaded: the follow list is set to the same list object as all
				// notes, and that list is resent without a query.
				if (activity.isLoading
						&& activity.noteAdapter.getAllNotes() != null
						&& activity.noteAdapter.getAllNotes().size() > 0) {
					Message msg = activity.uiHandler.obtainMessage(1);
					activity.noteAdapter.setFollowNotes(activity.noteAdapter.getAllNotes());
					msg.obj = activity.noteAdapter.getAllNotes();
					msg.sendToTarget();
					return;
				}

				// Inner join of the base and join tables, then a left join restricted to rows
				// whose user column matches activity.userKey, which is placed into the SQL text as
				// is.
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
						+ " and " + activity.userKey
						+ " = "
						+ PictureProviderContract.userIdColumn
						+ "";

				// The previous cursor is closed before being replaced, since each run reparses its
				// list from a fresh cursor.
				if (activity.noteCursor != null) {
					activity.noteCursor.close();
					activity.noteCursor = null;
				}

				activity.noteCursor = activity.mainProvider.queryTable(
						joinTable,
						ColumnIndex.projections,
						null,
						null,
						PictureProviderContract.timeColumn + " desc limit 0, "
								+ 10);
				if (activity.noteCursor != null) {
					activity.noteCursor.moveToFirst();
					result = activity.noteCursor.getCount();
					// tempNoteId takes column index 5 of the first (newest) row, and is only set
					// when a row exists.
					if (result != 0) {
						long tempNoteBeanId = activity.noteCursor.getLong(5);
						activity.tempNoteId = String.valueOf(tempNoteBeanId);
					}
				}

				activity.noteCount = result;
				list = activity.pictureStore.parseNotes(activity.noteCursor);
				activity.noteAdapter.setAllNotes(list);
				activity.isLoading = true;
			} else {
				// Other tab already loaded: its follow list is resent without a query.
				if (activity.isRefreshing
						&& activity.noteAdapter.getFollowNotes() != null
						&& activity.noteAdapter.getFollowNotes().size() > 0) {
					Message message = activity.uiHandler.obtainMessage(1);
					message.obj = activity.noteAdapter.getFollowNotes();
					message.sendToTarget();
					return;
				}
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
				activity.commentCursor = activity.mainProvider
						.queryTable(joinTable,
								ColumnIndex.secondProjections,
								null,
								null,
								PictureProviderContract.commentTimeColumn
										+ " desc limit 0, " + 10);
				if (activity.commentCursor != null) {
					activity.commentCursor.moveToFirst();
					result = activity.commentCursor.getCount();
					// Same as tab 0, but the value from column index 5 goes to tempTitle.
					if (result != 0) {
						Long tempNoteBeanId = activity.commentCursor.getLong(5);
						activity.tempTitle = String.valueOf(tempNoteBeanId);
					}
				}
				activity.commentCount = result;
				list = activity.pictureStore.parseNotes(
						activity.commentCursor);
				activity.noteAdapter.setFollowNotes(list);
				// Marks this tab as loaded, so the next run takes the early resend branch above.
				activity.isRefreshing = true;
			}
			// No rows: what 1 with a null list and arg1 2, which the handler shows as the no-data
			// empty view; the list send below is skipped. After a caught exception the send below
			// still runs with whatever list was built, possibly null, which the handler also shows
			// as empty.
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
