/*
 * Asks the server for the signed-in user's favorite state of the activity's note and stores it in
 * collectState. It rebuilds paramMap with the note id and title and posts it with the user's
 * cookies. It reports through handler message 5, with arg1 1 when the note id is found in the JSON
 * reply, or -1 otherwise.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

class GoodPageStatsLoader implements Runnable {
	final HaHaGoodPageDetailActivity activity;
	JSONObject result;

	GoodPageStatsLoader(HaHaGoodPageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			MediaItem mediaItem = null;
			if ((activity.userId != null) && !activity.userId.equals("0")) {
				mediaItem = activity.noteHelper.queryUserInfo(this.activity, activity.userId);
			}

			// With no user id, or no profile row, mediaItem stays null and this line throws; the
			// catch below turns that into the -1 report.
			activity.userNickname = mediaItem.sessionName;
			activity.userAvatar = mediaItem.sessionId;
			// paramMap is shared with the activity, so an existing map is cleared rather than
			// replaced.
			if (activity.paramMap == null) {
				activity.paramMap = new HashMap<>();
			} else {
				activity.paramMap.clear();
			}

			activity.paramMap.put("nid", activity.noteId);
			activity.paramMap.put("title", activity.noteTitle);

			String url = activity.noteHelper.getFavoriteUrl(activity.noteId);
			HttpRequester requester = new HttpRequester(activity, url);
			String response = requester.postFormWithCookie(activity.userNickname, activity.userAvatar,
					activity.paramMap);

			ErrorCode errCode = requester.getErrorCode();
			switch (errCode) {
			case ERR_NONE:
				this.result = new JSONObject(String.valueOf(response));
				// The reply object is keyed by note id; a reply without that key falls through to
				// the -1 report.
				if (JsonHelper.hasValue(this.result, activity.noteId)) {
					activity.collectState = this.result.getInt(activity.noteId);
					Message msg = activity.uiHandler.obtainMessage(5);
					msg.arg1 = 1;
					msg.sendToTarget();
					return;
				}
				break;

			default:
				break;
			}
			this.result = null;
		} catch (Exception e) {
			this.result = null;
			e.printStackTrace();
		}

		Message msg = activity.uiHandler.obtainMessage(5);
		msg.arg1 = -1;
		msg.sendToTarget();
	}

}
