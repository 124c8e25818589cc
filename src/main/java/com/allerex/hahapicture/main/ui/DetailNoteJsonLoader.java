/*
 * Posts a rate request for the current note on a worker thread, records a successful top in the
 * local store, then re-queries the comment list and hands it to the activity's handler as message
 * 3. State is shared through activity fields: extraParams is the form body, pendingCount the base
 * count, and loadedCount, maxCount, queryType and noteId drive the refresh query. A failed status
 * or a caught exception sends message 3 with a null list, which the handler shows as the empty
 * state.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

import java.util.ArrayList;

import org.json.JSONObject;

class DetailNoteJsonLoader implements Runnable{
	
	final HaHaDetailNoteActivity activity;
	JSONObject json;
	DetailNoteJsonLoader(HaHaDetailNoteActivity ha){
		activity=ha;
	}
	
	@Override
	public void run () {
		// pendingText holds the adapter's current comment id and is the key passed to
		// updatePraiseCount.
		activity.pendingText = activity.adapter.getCommentId();
		
		try {
			String rateUrl = activity.pictureStore.buildRateUrl(activity.noteId);
			HttpRequester requester = new HttpRequester(activity, rateUrl);

			String result = requester.postForm(activity.extraParams);

			ErrorCode errorCode = requester.getStatus();
			switch (errorCode) {
			case ERR_NONE:
				json = new JSONObject(String.valueOf(result));

				// Example: pendingCount 7 and a result object whose top is 1 stores 8; any other
				// top value or a missing result leaves the stored count alone.
				int topCount = activity.pendingCount;
					// check Rate result
					int value = 0;
					if (JsonHelper.hasValue(json, "result")) {
						JSONObject obj2 = json.getJSONObject("result");
						value = obj2.getInt("top");
						// check whether the top operation is successful
						if (1 == value) {
							// the top action is +1.
							topCount++;
							activity.pictureStore.updatePraiseCount(activity,
									activity.noteId, activity.pendingText, Integer.valueOf(topCount));
						}
					}
					// refresh the data to get the latest contents.
					activity.remainingCount = activity.commentCount
							- activity.loadedCount;
					// The adapter gets the same loaded count and page size that build the union
					// query below, so adapter and query use matching counts.
					activity.adapter.setLatestCount(activity.loadedCount);
					activity.adapter.setPageSize(activity.maxCount);

					String unionQuery = activity.pictureStore
							.buildReadStateUnionQuery(activity.maxCount,
									activity.loadedCount, activity.queryType,
									activity.noteId);
					
						activity.commentCursor = activity.provider
								.rawQuery2(unionQuery, null);
	
					// A null cursor is passed on to cursorToItems unchanged.
					if (activity.commentCursor != null)
						activity.commentCursor.moveToFirst();
					ArrayList refreshresult = activity
							.cursorToItems(activity.commentCursor);

					Message msg2 = activity.handler.obtainMessage(3);
					msg2.obj = refreshresult;
					msg2.sendToTarget();
					break;

			default:
				json = null;
				break;
			}
		} catch (Exception e) {
			json = null;
			e.printStackTrace();
		}

		// Reached with json null when the status was not ERR_NONE or the catch ran.
		if (json == null) {

			Message msg2 = activity.handler.obtainMessage(3);
			msg2.obj = null;
			msg2.sendToTarget();
		}
	}

}
