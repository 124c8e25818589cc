/*
 * Background job that loads the next page of comments for the detail activity. When online it
 * increments the page index and fetches comments for the note, then updates the loaded and
 * remaining counters. It queries the provider for the comment page and posts the parsed items as
 * message 3 to the activity's UI handler.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

class CommentLoadTask implements Runnable {

	CommentLoadTask(HaHaGoodPageDetailActivity activity){
		this.activity = activity;
	}
	
	final HaHaGoodPageDetailActivity activity;

	@Override
	public void run() {
		ArrayList<ItemBean> items=null;
		Message displayMessage;
		// The adapter's current comment id becomes the last argument of fetchComments.
		activity.noteSummary = activity.detailAdapter.getCommentId();
		try {
			int countLoad = 0;
			if (NetworkUtils.hasActiveNetwork(this.activity)) {
				// The index is bumped before fetching, so after NoteDataLoader resets it to 1, the
				// first call here requests page 2.
				activity.pageIndex++;
				countLoad = activity.noteHelper.fetchComments(
						this.activity, activity.pageIndex,
						Integer.valueOf(activity.noteId).intValue(), Integer.valueOf(
								activity.noteSummary).intValue());
			}
			// emptyCount accumulates fetched comments. For example, 20 already loaded plus 15
			// fetched gives 35, and with commentCountHint 50, moreCount becomes 15.
			activity.emptyCount = (countLoad + activity.emptyCount.intValue());
			activity.moreCount = (activity.commentCountHint.intValue() - activity.emptyCount
					.intValue());
			activity.detailAdapter
			.setLatestCount(activity.emptyCount);
			activity.detailAdapter
					.setPageSize(activity.commentPageSize);
			// Ids are normalised to decimal literals before going into the query text; an
			// unparseable id becomes null.
			String sql = activity.noteHelper.buildCommentQuery(
					activity.commentPageSize, activity.emptyCount.intValue(),
					toNumericLiteral(activity.noteId),
					toNumericLiteral(activity.userId));
			activity.commentCursor = activity.provider.rawQuery2(
					sql, null);
			if (activity.commentCursor != null) {
				activity.commentCursor.moveToFirst();
				activity.commentCursor.getCount();
			}

			items = activity.parseNotes(activity.commentCursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Message 3 is sent even after an exception, then with null items, so the handler falls
		// back to the empty state.
		displayMessage = activity.uiHandler
				.obtainMessage(3);
		displayMessage.obj = items;
		displayMessage.sendToTarget();
	
	}

	/**
	 * Returns the decimal form of a long, so "007" gives "7". Null or non-numeric input gives
	 * null.
	 */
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
