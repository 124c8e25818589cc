/*
 * AsyncTask that parses the login JSON string given at construction and, on success, stores the
 * user and starts a sync. doInBackground yields 1 when everything was read and saved, or 2 for
 * empty input or any JSONException; onPostExecute shows shareToggle only for 1. The user object
 * supplies uid, mail, nickname, active, avatar and an optional bind, which fill a MediaItem saved
 * through userService.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.PictureStore;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginTask extends AsyncTask {
	JSONObject response;
	private String json;
	final HaHaPublishCommentActivity activity;
	/**
	 * parent of this  is HaHaPublishCommentActivity
	 */

	public UserLoginTask(HaHaPublishCommentActivity haHaPublishCommentActivity,
			String s) {
		activity = haHaPublishCommentActivity;
		json = s;
	}

	@Override
	protected Object doInBackground(Object[] aobj) {
		return parseLoginResponse(aobj);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyLoginResult((Integer) result);
	}

	protected void applyLoginResult(Integer result) {
		super.onPostExecute(result);

		// result is never null: parseLoginResponse assigns 1 or 2 on every path.
		if (result == 1) {
			activity.shareToggle.setVisibility(View.VISIBLE);
		}
	}

	protected Integer parseLoginResponse(Object... aobj) {
		int result;
		if (TextUtils.isEmpty(json)) {
			//failed
			result = 2;
		} else {
			try {
				// A missing key makes getString or getInt throw JSONException, giving result 2;
				// activity.userId may already be set if the failure comes after uid is read.
				response = new JSONObject(String.valueOf(json));
				String sessid = response.getString("sessid");
				String session_name = response.getString("session_name");
				String userTmp = response.getString("user");

				JSONObject userjson = new JSONObject(userTmp);
				String avatar = userjson.getString("avatar");
				if (avatar != null) {
					// The avatar URL is cut at its last '?', e.g. a.png?v=2 becomes a.png; without
					// '?' the whole string is kept, then passed through DesCipher.passThrough.
					int questIndex = avatar.lastIndexOf("?");
					avatar = DesCipher.passThrough(avatar.substring(
							0, 
							(questIndex == -1?avatar.length():questIndex)));
				}
				String nickName = userjson.getString("nickname");
				String userName = userjson.getString("username");
				int flag = userjson.getInt("active");
				activity.userId = userjson.getString("uid");

				MediaItem item = new MediaItem();
				item.uid = activity.userId;
				item.mail = userjson.getString("mail");
				item.sessionId = sessid;
				item.sessionName = session_name;
				item.active = flag;
				item.avatarUrl = avatar;
				item.nickname = nickName;

				// bind is optional: an absent or JSON-null value leaves item.bind unset, and that
				// value still goes to bindAccounts.
				if (!userjson.isNull("bind")) {
					item.bind = userjson.getString("bind");
				}

				// Saving, binding accounts, storing the user id and starting sync all run on the
				// AsyncTask's background thread, in this order.
				activity.userService.saveNote(activity, item);

				//refresh sharecheck
				PictureStore.bindAccounts(item.bind, activity); 
				AppPrefs.setUserId(activity, activity.userId);
				activity.userService.startSyncInBackground(activity);
				result = 1;
			} catch (JSONException e) {
				e.printStackTrace();
				result = 2;
			}
		}

		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
