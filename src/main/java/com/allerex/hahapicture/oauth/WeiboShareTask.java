package com.allerex.hahapicture.oauth;

import android.os.AsyncTask;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.network.HttpRequester;
import com.sina.weibo.sdk.auth.a_2;

import java.util.HashMap;

/**
 * Posts a Weibo share to the app's server, which publishes it with the Weibo token and counts it
 * for the note: POST form to /my_service/node/&lt;nid&gt;/share (/my_service/node/share without a
 * note) with type=weibo, status (the text), pic (the picture URL, when there is one), title
 * (when given), access_token and uid. A toast tells the outcome.
 */
class WeiboShareTask extends AsyncTask<Void, Void, Boolean> {
	static final String NODE_URL = "http://www.funpics.example/my_service/node/";

	final WeiboShareManager host;
	final String text;
	final String image;
	final String title;
	final NoteBean note;

	WeiboShareTask(WeiboShareManager host, String text, String image, String title, NoteBean note) {
		this.host = host;
		this.text = text;
		this.image = image;
		this.title = title;
		this.note = note;
	}

	@Override
	protected Boolean doInBackground(Void... unused) {
		a_2 token = LoginManager.readAccessToken(host.context);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "weibo");
		params.put("status", text);
		String picture = image != null ? image : (note != null ? note.getImageUrl() : null);
		if (picture != null) {
			params.put("pic", picture);
		}
		if (title != null) {
			params.put("title", title);
		}
		params.put("access_token", token.d());
		params.put("uid", token.c());
		String url = NODE_URL + (note != null && note.getNoteId() != null ? note.getNoteId() + "/" : "") + "share";
		HttpRequester requester = new HttpRequester(host.context, url);
		requester.postForm(params);
		return requester.getStatus() == ErrorCode.ERR_NONE;
	}

	@Override
	protected void onPostExecute(Boolean shared) {
		Toast.makeText(host.context, shared ? R.string.weibo_share_success : R.string.weibo_share_failed,
				Toast.LENGTH_SHORT).show();
	}
}
