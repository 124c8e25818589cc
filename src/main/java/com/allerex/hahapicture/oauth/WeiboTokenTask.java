package com.allerex.hahapicture.oauth;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.PictureStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the app server's reply to the Weibo login of a pending share: a session JSON
 * {sessid, session_name, user: {uid, mail, avatar, active, bind?}} is saved as the logged-in
 * user, as the login screens do, and the share then goes ahead. Any other reply drops the Weibo
 * token and reports the share as failed.
 */
class WeiboTokenTask extends AsyncTask<Void, Void, Boolean> {
	final WeiboShareManager host;
	final String result;
	final String text;
	final String image;
	final String title;
	final NoteBean note;
	final boolean isGif;
	final int tabIndex;

	WeiboTokenTask(WeiboShareManager host, String result, String text, String image,
			String title, NoteBean note, boolean isGif, int tabIndex) {
		this.host = host;
		this.result = result;
		this.text = text;
		this.image = image;
		this.title = title;
		this.note = note;
		this.isGif = isGif;
		this.tabIndex = tabIndex;
	}

	@Override
	protected Boolean doInBackground(Void... unused) {
		if (TextUtils.isEmpty(result)) {
			return false;
		}
		try {
			JSONObject session = new JSONObject(result);
			JSONObject user = new JSONObject(session.getString("user"));
			String avatar = user.getString("avatar");
			int index = avatar.lastIndexOf("?");
			if (index != -1) {
				avatar = avatar.substring(0, index);
			}

			MediaItem item = new MediaItem();
			item.uid = user.getString("uid");
			item.mail = user.getString("mail");
			item.sessionId = session.getString("sessid");
			item.sessionName = session.getString("session_name");
			item.active = user.getInt("active");
			item.avatarUrl = avatar;
			if (!user.isNull("bind")) {
				item.bind = user.getString("bind");
			}

			PictureStore.getInstance().saveNote(host.context, item);
			PictureStore.bindAccounts(item.bind, host.context);
			AppPrefs.setUserId(host.context, item.uid);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean loggedIn) {
		if (loggedIn) {
			LoginManager.notifyUserChanged(host.context);
			host.share(host.context, text, image, title, note, isGif, tabIndex, 1);
		} else {
			LoginManager.clearAccessToken(host.context);
			Toast.makeText(host.context, R.string.weibo_share_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
