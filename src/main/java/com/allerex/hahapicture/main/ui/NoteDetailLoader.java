/*
 * Posts a rating for the activity's note without cookies, then writes the support and oppose
 * counters from the server reply into the local database and rereads the note row. Counters fall
 * back to the activity's current values when the reply has no "result" object.
 */
package com.allerex.hahapicture.main.ui;

import android.database.DatabaseUtils;
import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports through handler message 1. Its obj is the refreshed note cursor, or null on failure.
 */
class NoteDetailLoader implements Runnable {
	final HaHaDetailNoteActivity activity;
	JSONObject result;

	NoteDetailLoader(HaHaDetailNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String url = activity.pictureStore.buildRateUrl(activity.noteId);
			HttpRequester requester = new HttpRequester(activity, url);
			String response = requester.postForm(activity.params);

			ErrorCode errCode = requester.getErrorCode();
			switch (errCode) {
			case ERR_NONE:
				// A null response becomes the text "null", which JSONObject rejects, so the catch
				// sets result to null and the null report is sent.
				this.result = new JSONObject(String.valueOf(response));
				// Example: with supportCount 5, opposeCount 2 and a reply of
				// {"result":{"top":6,"step":2}}, the counters written are 6 and 2; without
				// "result" they stay 5 and 2.
				int praiseCount = activity.supportCount, commentCount = activity.opposeCount;
				if (JsonHelper.hasValue(result, "result")) {
					JSONObject resultObj = result.getJSONObject("result");
					praiseCount = resultObj.getInt("top");
					commentCount = resultObj.getInt("step");
				}

				// Only tab 1 writes the counters and rereads the note; for any other tab the
				// cursor already on the activity is sent unchanged.
				if (activity.tabIndex == 1) {
					activity.pictureStore.updateNoteCounters(activity, 1, activity.noteId,
							Integer.valueOf(praiseCount), Integer.valueOf(commentCount));
					String noteTable = "(" + PictureProviderContract.tableNameBase + " inner join "
							+ PictureProviderContract.tableNameJoin + " on "
							+ PictureProviderContract.baseJoinColumn + " = "
							+ PictureProviderContract.joinTableKeyColumn + ")";

					noteTable += " left join " + PictureProviderContract.tableNameLeftJoin + " on "
							+ PictureProviderContract.baseIdColumn + " = "
							+ PictureProviderContract.leftJoinNoteIdColumn + " and "
							+ DatabaseUtils.sqlEscapeString(activity.userId) + " = "
							+ PictureProviderContract.leftJoinUserIdColumn;

					activity.noteCursor = activity.provider.queryTable(noteTable,
							ColumnIndex.FIRST_COLUMN_NAMES, PictureProviderContract.baseIdColumn + " = ?",
									new String[] { activity.noteId }, null);

				} else if (activity.tabIndex == 2) {
				}

				// result is non-null here, so the null report below is skipped and exactly one
				// message 1 goes out.
				Message msg = activity.handler.obtainMessage(1);
				msg.obj = activity.noteCursor;
				msg.sendToTarget();
				break;

			default:
				this.result = null;
				break;
			}
		} catch (JSONException e) {
			this.result = null;
			e.printStackTrace();
		}

		if (result == null) {
			Message msg = activity.handler
					.obtainMessage(1);
			msg.obj = null;
			msg.sendToTarget();
		}
	}

}
