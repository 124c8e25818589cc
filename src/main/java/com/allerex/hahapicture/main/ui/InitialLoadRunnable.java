/*
 * Fills the first list from a worker thread. It opens the provider if needed and fetches the first
 * page from the network when one is active. It then reads the newest ten joined rows into the
 * activity's shared notesCursor and converts them to NoteBeans. The outcome goes to messageHandler
 * as message 10, with arg1 2 when no rows were found.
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

class InitialLoadRunnable implements Runnable {

	final HaHaPictureMainActivity_bak activity;

	InitialLoadRunnable(HaHaPictureMainActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mainProvider == null) {
			activity.mainProvider = MainProvider
					.getInstance(activity.getApplicationContext());
			activity.mainProvider.getReadDatabase();
		}
		activity.configManager = PictureStore.getInstance();
		ArrayList<NoteBean> listData = null;
		try {
			int result = 0;
			// This count is overwritten below by the cursor's row count, so only local rows decide
			// which message is sent.
			if (NetworkUtils.hasActiveNetwork(activity)) {
				result = activity.configManager.loadPostList(activity,
						1, 1, -1, -1L, -1L, "new",
						null, null);
			}
			String mainSql = "(" + PictureProviderContract.tableNameBase
					+ " inner join " + PictureProviderContract.joinTable
					+ " on " + PictureProviderContract.joinColumnLeft + " = "
					+ PictureProviderContract.joinColumnRight + ")";

			String sql4 = mainSql + " left join "
					+ PictureProviderContract.secondJoinTable + " on "
					+ PictureProviderContract.idColumn + " = "
					+ PictureProviderContract.secondJoinColumn;

			// The previous cursor is closed before it is replaced, so repeated loads do not leave
			// it open.
			if (activity.notesCursor != null) {

				activity.notesCursor.close();
				activity.notesCursor = null;
			}

			// Sorts numerically on the id text and keeps only the first ten rows.
			activity.notesCursor = activity.mainProvider.queryTable(sql4,
					ColumnIndex.FIRST_COLUMN_NAMES, null, null, "CAST("
							+ PictureProviderContract.idColumn
							+ " AS INTEGER)  desc limit 0, 10");
			if (activity.notesCursor != null) {
				activity.notesCursor.moveToFirst();
				result = activity.notesCursor.getCount();
				if (result != 0) {
					// The first row's column 1 becomes lastUserKey, which LoadMoreRunnable later
					// parses as an int bound.
					activity.lastUserKey = activity.notesCursor
							.getString(1);
				}
			}

			listData = activity.cursorToNoteList(activity.notesCursor);
			// no rows loaded
			if (result == 0) {
				Message message = activity.messageHandler
						.obtainMessage(10);
				message.obj = null;
				message.arg1 = 2;
				message.sendToTarget();
				return;
			} else {
				activity.pageCount = result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message message = activity.messageHandler
				.obtainMessage(10);
		message.obj = listData;
		message.sendToTarget();
	}
}
