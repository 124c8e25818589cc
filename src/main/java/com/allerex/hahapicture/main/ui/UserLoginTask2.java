/*
 * Parses a login response off the UI thread, saves the session as a MediaItem and starts a
 * background sync. It then reveals the share toggle on the publishing screen. loginInBackground
 * returns 2 for empty input, 0 when the JSON is malformed or lacks a required key, and 1 on
 * success; only 1 changes the UI.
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

public class UserLoginTask2 extends AsyncTask<Object, Integer, Integer> {

	final HaHaPublishNoteActivity activity;
	
	private String jsonText;
	JSONObject userJson;
	
	public UserLoginTask2(HaHaPublishNoteActivity activity, String jsonText) {
		this.activity = activity;
		this.jsonText = jsonText;
	}
	
	protected Integer loginInBackground(Object... params) {
		// Null or empty text returns 2 before any parsing is tried.
		if(TextUtils.isEmpty(jsonText)) {
			return 2;
		}

		try {
			userJson = new JSONObject(String.valueOf(jsonText));
			String sessid = userJson.getString("sessid");
			String session_name = userJson.getString("session_name");
			String user = userJson.getString("user");
			
			// The user field holds a nested JSON string, so it is parsed a second time.
			JSONObject userJson = new JSONObject(user);
			String avatar = userJson.getString("avatar");
			if (avatar != null) {
				// Drop the query part of the avatar address
				int endIndex = avatar.lastIndexOf("?");
				// For example, an avatar ending in "a.jpg?t=5" keeps "a.jpg". With no question
				// mark, endIndex is -1 and the whole string is kept.
				avatar = DesCipher.passThrough(avatar.substring(0, endIndex == -1 ? avatar.length() : endIndex));
			}
			// Reading nickname and username makes a missing key throw, which sends the method to
			// the 0 result.
			userJson.getString("nickname");
			userJson.getString("username");
			int flag = userJson.getInt("active");
			
			activity.userId = userJson.getString("uid");
			
	        MediaItem mediaItem = new MediaItem();
			mediaItem.uid = activity.userId;
			mediaItem.mail = userJson.getString("mail");
			mediaItem.sessionId = sessid;
			mediaItem.sessionName = session_name;
			mediaItem.active = flag;
			mediaItem.avatarUrl = avatar;
			// "bind" is optional; when it is absent or null, bind keeps its default.
			if(!userJson.isNull("bind")){
				mediaItem.bind = userJson.getString("bind");
			}
			activity.pictureStore.saveNote(activity, mediaItem);
			PictureStore.bindAccounts(mediaItem.bind, activity);
			
			AppPrefs.setUserId(activity, activity.userId);
			activity.pictureStore.startSyncInBackground(activity);
			
		} catch (JSONException e) {
			// Any JSONException, such as a missing uid or mail key, yields 0; exceptions of other
			// types are not caught here.
			e.printStackTrace();
			return 0;
		}
		
		return 1;
	}
	
	protected void handleLoginResult(Integer result) {
		super.onPostExecute(result);
		
		// Only result 1 turns the share toggle on and posts message 2 to the UI handler.
		if (result == 1) {
            activity.shareToggle.setVisibility(View.VISIBLE);
			activity.uiHandler.obtainMessage(2).sendToTarget();
		}
	}

	@Override
	protected Integer doInBackground(Object[] params) {
		return loginInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleLoginResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	
}
