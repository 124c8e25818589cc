/*
 * Picks a signed or anonymous rate request from the cached user session, sends requestParams to
 * the note's rate URL, and reads the reply as a JSON array whose first item is the status. On
 * status "1" it writes the support count into the note table for the current tab. It then
 * requeries that note joined with its author and the current user's note-user row, plus its images
 * for tabs 0 and 1. The outcome goes to detailHandler as message 1: a map of cursors, a single
 * cursor, or null after a failed request or bad reply.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.HttpRequester;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 根据noteid请求笔记数据,成功后从本地数据库查询,再通过detailHandler发送结果
class NoteDetailLoader3 implements Runnable {
	/**
	 * Only ever set to null here; the check at the end of run() sends the failure message whenever
	 * the switch did not return.
	 */
	JSONObject result;
	final HaHaPageDetailNoteActivity activity;

	NoteDetailLoader3(HaHaPageDetailNoteActivity paramHaHaPageDetailNoteActivity) {
		this.activity = paramHaHaPageDetailNoteActivity;
	}

	@Override
	public void run() {
		try {
			MediaItem localMediaItem = null;
			// A null or "0" userId means no user, so no cached record is looked up and
			// localMediaItem stays null.
			if ((this.activity.userId != null) && (!this.activity.userId.equals("0"))) {
				localMediaItem = this.activity.noteDataManager.queryUserInfo(this.activity, this.activity.userId);
				if (localMediaItem != null) {
					// The cached user record keeps the session name and id in sessionName and sessionId; these
					// are the values requestWithUser may send below.
					this.activity.sessionName = localMediaItem.sessionName;
					this.activity.sessionId = localMediaItem.sessionId;
				}
			}
			String url = this.activity.noteDataManager.buildRateUrl(this.activity.noteId);
			HttpRequester localHttpRequester = new HttpRequester(this.activity, url);
			// The plain request is used when the user id, the cached record, or either session
			// value is missing or "0"; only when all are present does requestWithUser send the
			// session name and id.
			String str = (this.activity.userId == null) || (this.activity.userId.equals("0")) || (localMediaItem == null) || (this.activity.sessionName == null) || (this.activity.sessionId == null)
				|| (this.activity.sessionName.equals("0")) || (this.activity.sessionId.equals("0")) ? localHttpRequester.request(this.activity.requestParams) : localHttpRequester.requestWithUser(this.activity.sessionName,
				this.activity.sessionId, this.activity.requestParams);
			// Only ERR_NONE parses the reply; every other code falls to default and ends in a null
			// message 1.
			ErrorCode localErrorCode = localHttpRequester.getErrorCode();
			switch (localErrorCode) {
			case ERR_NONE:
				// A null reply becomes the text "null", which JSONArray rejects with a
				// JSONException, so it also ends in the null message.
				JSONArray localJSONArray = new JSONArray(String.valueOf(str));
				// An empty array makes getString(0) throw JSONException, taking the same failure
				// path.
				String status = localJSONArray.getString(0);
				// A support (rate "1") raises the count only when the status is "1". For example,
				// 4 becomes 5, and 5 is written to the note count. An oppose leaves it as it was.
				if ("1".equals(this.activity.requestParams.get("rate")) && status.equals("1")) {
					this.activity.supportCount = Integer.valueOf(this.activity.supportCount.intValue() + 1);
				}
				int i = this.activity.supportCount.intValue();
				if (status.equals("1")) {
					if (this.activity.tabIndex == 1) {
						// Each tab passes its own code to updateNoteCounters: tab 1 uses 1, tab 0
						// uses 3 and tab 2 uses 2.
						this.activity.noteDataManager.updateNoteCounters(this.activity, 1, this.activity.noteId, Integer.valueOf(i), Integer.valueOf(-1));
						String joinTables = "(" + PictureProviderContract.TAB1_NOTE_TABLE + " inner join " + PictureProviderContract.USER_TABLE + " on " + PictureProviderContract.TAB1_NOTE_USER_ID + " = " + PictureProviderContract.USER_ID + ")";
						// The first "?" sits in the left join's ON clause and binds to userId; the
						// second binds to noteId in the selection. The left join keeps the note
						// even when the user has no note-user row.
						String fromClause = joinTables + " left join " + PictureProviderContract.NOTE_USER_TABLE + " on " + PictureProviderContract.TAB1_NOTE_ID + " = " + PictureProviderContract.NOTE_USER_NOTE_ID + " and ?"
							+ " = " + PictureProviderContract.NOTE_USER_USER_ID;
						String selection = PictureProviderContract.TAB1_NOTE_ID + " = ?";
						this.activity.noteCursor = this.activity.dataProvider.queryTable(fromClause, ColumnIndex.TAB1_NOTE_COLUMNS, selection,
							new String[] { String.valueOf(this.activity.userId), String.valueOf(this.activity.noteId) }, null);
						if (this.activity.tabIndex == 1) {
							String imageSelection = PictureProviderContract.imageNoteIdColumn + " = ?";
							// The note's image rows go to unusedCursor and are sent under the
							// "image" key.
							this.activity.unusedCursor = this.activity.dataProvider.queryTable(PictureProviderContract.IMAGE_TABLE, ColumnIndex.IMAGE_COLUMNS, imageSelection,
								new String[] { String.valueOf(this.activity.noteId) }, null);
						}
					} else if (this.activity.tabIndex == 0) {
						this.activity.noteDataManager.updateNoteCounters(this.activity, 3, this.activity.noteId, Integer.valueOf(i), Integer.valueOf(-1));
						String joinTables = "(" + PictureProviderContract.TAB0_NOTE_TABLE + " inner join " + PictureProviderContract.USER_TABLE + " on " + PictureProviderContract.TAB0_NOTE_USER_ID + " = "
							+ PictureProviderContract.USER_ID + ")";
						String fromClause = joinTables + " left join " + PictureProviderContract.NOTE_USER_TABLE + " on " + PictureProviderContract.TAB0_NOTE_ID + " = " + PictureProviderContract.NOTE_USER_NOTE_ID + " and ?"
							+ " = " + PictureProviderContract.NOTE_USER_USER_ID;
						String selection = PictureProviderContract.TAB0_NOTE_ID + " = ?";
						this.activity.noteCursor = this.activity.dataProvider.queryTable(fromClause, ColumnIndex.TAB0_NOTE_COLUMNS, selection,
							new String[] { String.valueOf(this.activity.userId), String.valueOf(this.activity.noteId) }, null);
						if (this.activity.tabIndex == 0) {
							String imageSelection = PictureProviderContract.imageNoteIdColumn + " = ?";
							this.activity.unusedCursor = this.activity.dataProvider.queryTable(PictureProviderContract.IMAGE_TABLE, ColumnIndex.IMAGE_COLUMNS, imageSelection,
								new String[] { String.valueOf(this.activity.noteId) }, null);
						}
					} else if (this.activity.tabIndex == 2) {
						// Tab 2 queries no images, so only noteCursor is sent for it.
						this.activity.noteDataManager.updateNoteCounters(this.activity, 2, this.activity.noteId, Integer.valueOf(i), Integer.valueOf(-1));
						String joinTables = "(" + PictureProviderContract.TAB2_NOTE_TABLE + " inner join " + PictureProviderContract.USER_TABLE + " on " + PictureProviderContract.TAB2_NOTE_USER_ID + " = "
							+ PictureProviderContract.USER_ID + ")";
						String fromClause = joinTables + " left join " + PictureProviderContract.NOTE_USER_TABLE + " on " + PictureProviderContract.TAB2_NOTE_ID + " = " + PictureProviderContract.NOTE_USER_NOTE_ID + " and ?"
							+ " = " + PictureProviderContract.NOTE_USER_USER_ID;
						String selection = PictureProviderContract.TAB2_NOTE_ID + " = ?";
						this.activity.noteCursor = this.activity.dataProvider.queryTable(fromClause, ColumnIndex.TAB2_NOTE_COLUMNS, selection,
							new String[] { String.valueOf(this.activity.userId), String.valueOf(this.activity.noteId) }, null);
					}
				}
				// When the status is not "1", nothing is requeried and the message carries
				// whatever cursors the activity already held.
				Message localMessage = this.activity.detailHandler.obtainMessage(1);
				// Tabs 0 and 1 get a map with "good" for the note cursor and "image" for the image
				// cursor; any other tab gets the note cursor alone.
				if ((this.activity.tabIndex == 0) || (this.activity.tabIndex == 1)) {
					HashMap<String, Object> localHashMap = new HashMap<>();
					localHashMap.put("good", this.activity.noteCursor);
					localHashMap.put("image", this.activity.unusedCursor);
					localMessage.obj = localHashMap;
				} else {
					localMessage.obj = this.activity.noteCursor;
				}
				localMessage.sendToTarget();
				return;
			default:
				this.result = null;
				break;
			}
		} catch (JSONException localJSONException) {
			this.result = null;
			localJSONException.printStackTrace();
		}
		if (this.result == null) {
			Message localMessage1 = this.activity.detailHandler.obtainMessage(1);
			localMessage1.obj = null;
			localMessage1.sendToTarget();
		}
	}
}
