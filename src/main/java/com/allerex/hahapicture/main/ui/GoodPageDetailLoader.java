/*
 * Posts a support or oppose vote for the activity's note on a worker thread, then refreshes the
 * local note counters and rereads the note so the detail screen can redraw. It reads the user,
 * note and tab state from HaHaGoodPageDetailActivity. It writes back the nickname, avatar, support
 * count and cursors, and reports through handler message 1. On success obj is the note cursor, or
 * for tab 0 a map holding the note and image cursors; on any failure obj is null.
 */
package com.allerex.hahapicture.main.ui;

import android.database.DatabaseUtils;
import android.os.Message;

import java.util.HashMap;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodPageDetailLoader implements Runnable {
	final HaHaGoodPageDetailActivity activity;
	/**
	 * Only ever set to null here; it decides, after the try block, whether the failure report is
	 * sent.
	 */
	JSONObject result;

	GoodPageDetailLoader(HaHaGoodPageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			MediaItem mediaItem = null;
			// A user id of "0" is treated as no signed-in user, so no profile is looked up and the
			// vote is sent without cookies.
			if ((activity.userId != null) && !activity.userId.equals("0")) {
				mediaItem = activity.noteHelper.queryUserInfo(this.activity, activity.userId);
				if (mediaItem != null) {
					// The nickname and avatar take the MediaItem's sessionName and sessionId values and are
					// sent below as cookie values.
					activity.userNickname = mediaItem.sessionName;
					activity.userAvatar = mediaItem.sessionId;
				}
			}

			// The paramMap posted below is prepared by the caller; its "rate" entry is read again
			// after the post.
			String url = activity.noteHelper.buildRateUrl(activity.noteId);
			HttpRequester requester = new HttpRequester(activity, url);
			String response = null;

			// The cookie form is used only when a profile row was found and both values are
			// present and not "0"; otherwise a plain form post is sent.
			if (!activity.userId.equals("0") && (mediaItem != null)
					&& (activity.userNickname != null) && (activity.userAvatar != null)
					&& !activity.userNickname.equals("0")
					&& !activity.userAvatar.equals("0")) {
				response = requester.postFormWithCookie(activity.userNickname,
						activity.userAvatar, activity.paramMap);
			} else {
				response = requester.postForm(activity.paramMap);
			}

			// Any error code other than ERR_NONE falls to default and ends in the null report.
			ErrorCode errCode = requester.getErrorCode();
			switch (errCode) {
			case ERR_NONE:
				// A support (rate "1") adds one to the local support count on any successful HTTP
				// response, before the server's status code is checked; an oppose leaves it.
				if ("1".equals(activity.paramMap.get("rate"))) {
					activity.supportCount = Integer.valueOf(activity.supportCount.intValue() + 1);
				}
				// Example: supportCount 7 with rate "1" gives count 8, which is written as the
				// first counter below, with -1 passed for the second.
				int count = activity.supportCount.intValue();

				// The body must be a JSON array whose first element is the status string. A null
				// response becomes the text "null", which JSONArray rejects, so the catch sends
				// the null report.
				JSONArray arrayObj = new JSONArray(String.valueOf(response));
				String code = arrayObj.getString(0);
				// update db
				if (code.equals("1")) {
					// Only status "1" updates and rereads the database; any other status still
					// sends message 1, carrying the cursor the activity already held.
					if (activity.tabIndex == 1) {
						// The first argument differs by tab: 1 for tab 1, 3 for tab 0, 2 for tab
						// 2, matching the tables joined in each branch.
						activity.noteHelper.updateNoteCounters(activity,
								1, activity.noteId,
								Integer.valueOf(count), Integer.valueOf(-1));

						// Joins the note table to the shared join table, then left-joins the
						// per-user table on note id and the escaped user id, so a note with no row
						// for this user still comes back.
						String noteTable = "(" + PictureProviderContract.tableNameBase + " inner join "
								+ PictureProviderContract.tableNameJoin + " on "
								+ PictureProviderContract.baseJoinColumn + " = "
								+ PictureProviderContract.joinTableKeyColumn + ")";

						noteTable += " left join " + PictureProviderContract.tableNameLeftJoin + " on "
								+ PictureProviderContract.baseIdColumn + " = "
								+ PictureProviderContract.leftJoinNoteIdColumn + " and "
								+ DatabaseUtils.sqlEscapeString(activity.userId) + " = "
								+ PictureProviderContract.leftJoinUserIdColumn;

						// The note id is bound as a selection argument, while the user id is
						// inlined through sqlEscapeString because it sits in the join text, not in
						// the WHERE clause.
						activity.noteCursor = activity.provider.queryTable(noteTable,
								ColumnIndex.FIRST_COLUMN_NAMES, PictureProviderContract.baseIdColumn + " = ?",
										new String[] { activity.noteId }, null);

					} else if (activity.tabIndex == 0) {
						activity.noteHelper.updateNoteCounters(activity,
								3, activity.noteId,
								Integer.valueOf(count), Integer.valueOf(-1));

						String noteTable = "(" + PictureProviderContract.tableNameThird + " inner join "
								+ PictureProviderContract.tableNameJoin + " on "
								+ PictureProviderContract.thirdJoinColumn + " = "
								+ PictureProviderContract.joinTableKeyColumn + ")";

						noteTable += " left join " + PictureProviderContract.tableNameLeftJoin + " on "
								+ PictureProviderContract.thirdIdColumn + " = "
								+ PictureProviderContract.leftJoinNoteIdColumn + " and "
								+ DatabaseUtils.sqlEscapeString(activity.userId) + " = "
								+ PictureProviderContract.leftJoinUserIdColumn;

						activity.noteCursor = activity.provider.queryTable(noteTable,
								ColumnIndex.THIRD_COLUMN_NAMES, PictureProviderContract.thirdIdColumn + " = ?",
										new String[] { activity.noteId }, null);

						if (activity.tabIndex == 0) {
							// Tab 0 also rereads the note's image rows into cachedCursor, which
							// goes into the map sent below.
							activity.cachedCursor = activity.provider.queryTable(PictureProviderContract.tableNameImage,
									ColumnIndex.FIFTH_COLUMN_NAMES, PictureProviderContract.imageNoteIdColumn + " = ?",
											new String[] { activity.noteId }, null);
						}
					} else if (activity.tabIndex == 2) {
						activity.noteHelper.updateNoteCounters(activity,
								2, activity.noteId,
								Integer.valueOf(count), Integer.valueOf(-1));

						String noteTable = "(" + PictureProviderContract.tableNameSecond + " inner join "
								+ PictureProviderContract.tableNameJoin + " on "
								+ PictureProviderContract.commentRowLink + " = "
								+ PictureProviderContract.joinTableKeyColumn + ")";

						noteTable += " left join " + PictureProviderContract.tableNameLeftJoin + " on "
								+ PictureProviderContract.secondIdColumn + " = "
								+ PictureProviderContract.leftJoinNoteIdColumn + " and "
								+ DatabaseUtils.sqlEscapeString(activity.userId) + " = "
								+ PictureProviderContract.leftJoinUserIdColumn;

						activity.noteCursor = activity.provider.queryTable(noteTable,
								ColumnIndex.SECOND_COLUMN_NAMES, PictureProviderContract.secondIdColumn + " = ?",
										new String[] { activity.noteId }, null);
					}

				}

				// The success path sends message 1 and returns, so the null report after the try
				// block is skipped.
				Message msg = activity.uiHandler.obtainMessage(1);
				if (activity.tabIndex == 0) {
					HashMap<String, Object> detailResult = new HashMap<String, Object>();
					detailResult.put("good", activity.noteCursor);
					detailResult.put("image", activity.cachedCursor);
					msg.obj = detailResult;
				} else {
					msg.obj = activity.noteCursor;
				}
				msg.sendToTarget();
				return;

			default:
				this.result = null;
				break;
			}
		} catch (JSONException e) {
			this.result = null;
			e.printStackTrace();
		}

		// Reached only after a non-success error code or a JSON error, both of which leave result
		// null.
		if (this.result == null) {
			Message msg = activity.uiHandler.obtainMessage(1);
			msg.obj = null;
			msg.sendToTarget();
		}
	}

}
