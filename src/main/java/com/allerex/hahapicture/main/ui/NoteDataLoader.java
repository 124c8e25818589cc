/*
 * Background loader for the note detail screen. When online it first asks for a sync of the note,
 * then queries the local provider with a join chosen by tabIndex and posts the note as message 1.
 * It then restarts paging, fetches the first comment page, sizes the page from a count query
 * capped at 20, and posts the parsed comments as message 2. The provider, cursors and counters it
 * stores on the activity are later read by CommentLoadTask and DetailMessageHandler.
 */
package com.allerex.hahapicture.main.ui;

import android.database.Cursor;
import android.os.Message;

import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

class NoteDataLoader implements Runnable {

	NoteDataLoader(HaHaGoodPageDetailActivity activity){
		this.activity = activity;
	}
	
	final HaHaGoodPageDetailActivity activity;

	@Override
	public void run() {
		Message message;
		if (NetworkUtils.hasActiveNetwork(this.activity)) {
			// Tab 1 syncs with type 1 and tab 0 with type 3; tab 2 sends no sync request here.
			if (this.activity.tabIndex == 1) {
				this.activity.noteHelper.requestSync(this.activity, 1,
						Integer.valueOf(this.activity.noteId).intValue(), false, 0L);
			} else if (this.activity.tabIndex == 0) {
				this.activity.noteHelper.requestSync(this.activity, 3,
						Integer.valueOf(this.activity.noteId).intValue(), false, 0L);
			}
		}
		// The provider field set here is reused by CommentLoadTask.
		this.activity.provider = MainProvider
				.getInstance(this.activity.getApplicationContext());
		// Ids are normalised to decimal literals because they are concatenated into SQL; a
		// non-numeric id becomes null.
		String noteKey = toNumericLiteral(this.activity.noteId);
		String userKey = toNumericLiteral(this.activity.userId);
		if (this.activity.tabIndex == 1) {
			// Tab 1 inner joins the base table with the relation table, then left joins the user
			// state rows for this user, so a note without a state row is still returned.
			String sql = "("
					+ PictureProviderContract.tableNameBase
					+ " inner join "
					+ PictureProviderContract.tableRelation
					+ " on "
					+ PictureProviderContract.columnRelatedA
					+ " = "
					+ PictureProviderContract.columnRelatedB
					+ ")"
					+ " left join "
					+ PictureProviderContract.tableUserState
					+ " on "
					+ PictureProviderContract.columnNoteId
					+ " = "
					+ PictureProviderContract.columnUserStateNote
					+ " and "
					+ userKey
					+ " = "
					+ PictureProviderContract.columnUserStateUser;
			this.activity.noteCursor = this.activity.provider
					.queryTable(
							sql,
							ColumnIndex.FIRST_COLUMN_NAMES,
							(PictureProviderContract.columnNoteId
									+ " = " + noteKey),
									null, null);
		} else if (this.activity.tabIndex == 2) {
			// Tab 2 builds the same join shape on the praise table.
			String sql = "("
					+ PictureProviderContract.tablePraise
					+ " inner join "
					+ PictureProviderContract.tableRelation
					+ " on "
					+ PictureProviderContract.columnPraiseRelated
					+ " = "
					+ PictureProviderContract.columnRelatedB
					+ ")"
					+ " left join "
					+ PictureProviderContract.tableUserState
					+ " on "
					+ PictureProviderContract.columnPraiseNote
					+ " = "
					+ PictureProviderContract.columnUserStateNote
					+ " and "
					+ userKey
					+ " = "
					+ PictureProviderContract.columnUserStateUser;
			this.activity.noteCursor = this.activity.provider
					.queryTable(
							sql,
							ColumnIndex.SECOND_COLUMN_NAMES,
							(PictureProviderContract.columnPraiseNote
									+ " = " + noteKey),
									null, null);
		} else if (this.activity.tabIndex == 0) {
			// Tab 0 uses the image table and also reads the image cache rows for the note into
			// cachedCursor.
			String sql = "("
					+ PictureProviderContract.tableImage
					+ " inner join "
					+ PictureProviderContract.tableRelation
					+ " on "
					+ PictureProviderContract.columnImageRelated
					+ " = "
					+ PictureProviderContract.columnRelatedB
					+ ")"
					+ " left join "
					+ PictureProviderContract.tableUserState
					+ " on "
					+ PictureProviderContract.columnImageNote
					+ " = "
					+ PictureProviderContract.columnUserStateNote
					+ " and "
					+ userKey
					+ " = "
					+ PictureProviderContract.columnUserStateUser;
			this.activity.noteCursor = this.activity.provider
					.queryTable(
							sql,
							ColumnIndex.THIRD_COLUMN_NAMES,
							(PictureProviderContract.columnImageNote
									+ " = " + noteKey),
									null, null);
			if (this.activity.tabIndex == 0) {
				this.activity.cachedCursor = this.activity.provider
						.queryTable(
								PictureProviderContract.tableImageCache,
								ColumnIndex.FIFTH_COLUMN_NAMES,
								PictureProviderContract.columnCacheNote
								+ " = "
								+ noteKey, null,
								null);
			}
		}
		message = this.activity.uiHandler
				.obtainMessage(1);
		// Tab 0 wraps both cursors in a map keyed "good" and "image", the shape message 1 in
		// DetailMessageHandler expects.
		if (this.activity.tabIndex == 0) {
			HashMap<String, Cursor> tmp = new HashMap<String, Cursor>();
			tmp.put("good", this.activity.noteCursor);
			tmp.put("image", this.activity.cachedCursor);
			message.obj = tmp;
		} else {
			message.obj = this.activity.noteCursor;
		}
		message.sendToTarget();
		// Paging restarts at 1, so the next CommentLoadTask requests page 2.
		this.activity.pageIndex = 1;
		int countLoad;
		if(NetworkUtils.hasActiveNetwork(this.activity)){
			// The first page passes -1 as the last argument, where CommentLoadTask passes the
			// adapter's comment id.
			countLoad = this.activity.noteHelper.fetchComments(
					this.activity, this.activity.pageIndex, Integer.valueOf(this.activity.noteId)
					.intValue(), -1);
		}else{
			countLoad = 0;
		}
		
		// The counter is reset, then set to the fetched count. For example, 20 fetched with
		// commentCountHint 45 gives moreCount 25.
		this.activity.emptyCount = 0;
		this.activity.emptyCount = countLoad + this.activity.emptyCount.intValue();
		this.activity.moreCount = (this.activity.commentCountHint.intValue() - this.activity.emptyCount.intValue());
		this.activity.detailAdapter.setLatestCount(this.activity.emptyCount);
		String sql = this.activity.noteHelper.buildCountQuery(0,noteKey);
		Cursor cursor = this.activity.provider.rawQuery2(sql,null);
		// Without a count row, commentPageSize keeps its previous value.
		if ((cursor != null) && (cursor.moveToFirst())) {
			this.activity.commentPageSize = cursor.getInt(0);
			cursor.close();
		}
		// The page size is capped at 20, so a count of 57 gives 20 while a count of 8 stays 8.
		if(this.activity.commentPageSize > 20){
			this.activity.commentPageSize = 20;
		}
		this.activity.detailAdapter.setPageSize(this.activity.commentPageSize);
		sql = this.activity.noteHelper.buildCommentQuery(this.activity.commentPageSize,
				this.activity.emptyCount.intValue(),noteKey,userKey);
		this.activity.commentCursor = this.activity.provider.rawQuery2(sql, null);
		ArrayList<ItemBean> items = this.activity.parseNotes(this.activity.commentCursor);
		// An empty first page resets the loaded counter to 0.
		if ((items == null) || (items.size() == 0)) {
			this.activity.emptyCount = 0;
		}
		Message displayMessage = this.activity.uiHandler
				.obtainMessage(2);
		displayMessage.obj = items;
		displayMessage.sendToTarget();
	}

	private static String toNumericLiteral(String value) {
		if (value == null) {
			return null;
		}
		try {
			return String.valueOf(Long.parseLong(value));
		} catch (NumberFormatException e) {
			return null;
		}
	}

}
