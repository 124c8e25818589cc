/*
 * Posts a rating form for the adapter's current note, then reloads the current tab's list from the
 * database so the UI shows updated counters. The top and step counts come from the response's
 * result object when present, otherwise from the adapter; updateNoteCounters stores them, and the
 * tab's rows no newer than tempTitle are re-queried, up to noteCount or commentCount rows. Success
 * and failure both end in a what 5 message to the UI handler, carrying the new list or null. The
 * response field serves as the success flag.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class MainPageNetworkRefresher implements Runnable { // 数据加载
	final HaHaMainPageActivity activity;
    JSONObject response;

    MainPageNetworkRefresher(HaHaMainPageActivity activity) {
		this.activity = activity;
	}
	@Override
    public void run() {
		try {
			MediaItem account = null;
			// A user key of "0" skips the account lookup, which leads to the plain form post
			// below.
			if (!activity.userKey.equals("0")) {
				account = activity.pictureStore.queryUserInfo(activity, activity.userKey);
			}
			activity.currentNoteId = activity.noteAdapter.getCurrentNoteId();
			String url = activity.pictureStore.buildRateUrl(activity.currentNoteId);
			HttpRequester requester = new HttpRequester(activity, url);
			// The cookie post is used only when the account exists and both sessionName and sessionId differ
			// from "0".
			String httpResult = !activity.userKey.equals("0")
					&& account != null
					&& !account.sessionName.equals("0")
					&& !account.sessionId.equals("0") ? requester
					.postFormWithCookie(account.sessionName,
							account.sessionId, activity.requestParams)
					: requester.postForm(activity.requestParams);
			ErrorCode errorCode = requester.getStatus();
			switch (errorCode) {
			case ERR_NONE:
				// String.valueOf turns a null body into the text null, which JSONObject rejects
				// with a JSONException, caught below.
				response = new JSONObject(String.valueOf(httpResult));
				int count1 = activity.noteAdapter.getTopCount();
				int count2 = activity.noteAdapter.getBottomCount();

				if (JsonHelper.hasValue(response, "result")) {
					JSONObject jsonObject1 = response.getJSONObject("result");
					// A result object without top or step throws here, and the catch resets
					// response so the null message is still sent.
					count1 = jsonObject1.getInt("top");
					count2 = jsonObject1.getInt("step");
				}

				// The counters go to the note that was rated, read before the request, even when the
				// adapter marks another note current by now.
				ArrayList<NoteBean> noteList = null;
				if (activity.currentTabIndex == 0) {
					activity.pictureStore
							.updateNoteCounters(activity, 1, activity.currentNoteId,
									count1, count2);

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
							+ PictureProviderContract.userIdColumn
							+ "";
					// Rows with time at most tempTitle, capped at the current noteCount; for
					// example noteCount 10 gives desc limit 0, 10.
					activity.noteCursor = activity.mainProvider
							.queryTable(
									joinTable,
									ColumnIndex.projections,
									PictureProviderContract.timeColumn
											+ " <= " + Long.valueOf(activity.tempTitle),
									null,
									PictureProviderContract.timeColumn
											+ " desc limit 0, "
											+ activity.noteCount);
					if (activity.noteCursor != null) {
						activity.noteCursor.moveToFirst();
						// noteCount becomes the rows actually returned, which caps the next
						// reload.
						activity.noteCount = activity.noteCursor.getCount();
					}

					noteList = activity.pictureStore.parseNotes(activity.noteCursor);
					activity.noteAdapter.setAllNotes(noteList);
				} else {
					activity.pictureStore
							.updateNoteCounters(activity, 2, activity.currentNoteId,
									count1, count2);

					String joinTable = "(" + PictureProviderContract.tableNameComment
							+ " inner join "
							+ PictureProviderContract.tableNameJoin + " on "
							+ PictureProviderContract.commentJoinColumnA
							+ " = "
							+ PictureProviderContract.joinColumnB
							+ ")";
					joinTable = joinTable
							+ " left join "
							+ PictureProviderContract.tableNameLeft
							+ " on "
							+ PictureProviderContract.leftJoinColumnC
							+ " = "
							+ PictureProviderContract.leftJoinColumnB
							+ " and " + activity.userKey + " = "
							+ PictureProviderContract.userIdColumn
							+ "";
					activity.commentCursor = activity.mainProvider
							.queryTable(
									joinTable,
									ColumnIndex.secondProjections,
									PictureProviderContract.commentTimeColumn
											+ " <= "
											+ Long.valueOf(activity.tempTitle),
									null,
									PictureProviderContract.commentTimeColumn
											+ " desc limit 0, "
											+ activity.commentCount);
					// Same update for the comment tab, using commentCount as both the cap and the
					// new count.
					if (activity.commentCursor != null) {
						activity.commentCursor.moveToFirst();
						activity.commentCount = activity.commentCursor.getCount();
					}
					noteList = activity.pictureStore.parseNotes(
							activity.commentCursor);
					activity.noteAdapter.setFollowNotes(noteList);
				}

				// On success response is non-null, so the failure message at the end is not also
				// sent.
				Message msg = activity.uiHandler.obtainMessage(5);
				msg.obj = noteList;
				msg.sendToTarget();
				break;
			default:
				// Any status other than ERR_NONE clears response so the null message below is
				// sent.
				this.response = null;
				break;
			}
		} catch (JSONException e) {
			this.response = null;
			e.printStackTrace();
		}

		// Failure path: what 5 with a null list, which the handler ignores apart from the break.
		if (this.response == null) {
			Message msg = activity.uiHandler.obtainMessage(5);
			msg.obj = null;
			msg.sendToTarget();
		}
    }
}
