/*
 * Fetches newer comments for the note on a worker thread, starting from the adapter's current
 * comment id, then rebuilds the list from the local store and posts it as message 3. It reuses
 * provider and maxCount set by DetailNoteLoader and adds the fetched count to loadedCount.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

class DetailNoteRefresher implements Runnable {

	final HaHaDetailNoteActivity activity;

	DetailNoteRefresher(HaHaDetailNoteActivity ha){
		activity=ha;
	}

	@Override
	public void run () {
		// Stays null if anything throws, so message 3 is still sent and the handler shows the
		// empty state.
		ArrayList result = null;
		
		activity.pendingText = activity.adapter.getCommentId();
		
		try {
			int c = 0;
			// Offline, nothing is fetched and c stays 0, but the list is still re-read from the
			// store.
			if (NetworkUtils.hasActiveNetwork(activity))
				c = activity.pictureStore.fetchComments(activity, 1,
						Integer.valueOf(activity.noteId),
						Integer.valueOf(activity.pendingText));
			
			activity.loadedCount = c + activity.loadedCount;
			activity.remainingCount= activity.commentCount - activity.loadedCount;
			
			activity.adapter.setLatestCount(activity.loadedCount);
			activity.adapter.setPageSize(activity.maxCount);
			
			String unionQuery = activity.pictureStore
					.buildReadStateUnionQuery(activity.maxCount, activity.loadedCount,
							activity.queryType, activity.noteId);

			activity.commentCursor = activity.provider.rawQuery2(unionQuery, null);
			if (activity.commentCursor != null) {
				activity.commentCursor.moveToFirst();
				activity.commentCursor.getCount();
			}

			result = activity.cursorToItems(activity.commentCursor);


		} catch (Exception e) {
			e.printStackTrace();
		}

		Message msg = activity.handler.obtainMessage(3);
		msg.obj = result;
		msg.sendToTarget();
	}

}
