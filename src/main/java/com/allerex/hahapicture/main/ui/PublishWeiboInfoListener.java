/*
 * Handles the server's reply to a Weibo account bind for the publish screen.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.allerex.hahapicture.oauth.LoginManager;
import com.allerex.hahapicture.oauth.ResultCallback;

class PublishWeiboInfoListener implements ResultCallback {

final PublishWeiboAuthListener owner;
	PublishWeiboInfoListener(PublishWeiboAuthListener pw)
	{
		owner = pw;
	}
		@Override
		public void onResult(String value) {
			// A null reply clears the stored access token. Otherwise the reply's data object is
			// merged into the account's bind info under "weibo" and saved. The share toggle is
			// then shown, and message 2 refreshes the bind icon.
			if (value != null) {
				System.err.println("userinfo:" + value);
				try {
					JSONObject jsonObj = new JSONObject(value);
					owner.activity.accountInfo.bind = HaHaPersonDataSetActivity.mergeUserData(owner.activity.accountInfo.bind,
							jsonObj.getJSONObject("data").toString(), "weibo");
					owner.activity.pictureStore.saveNote(owner.activity,owner.activity.accountInfo);
					owner.activity.shareToggle.setVisibility(View.VISIBLE);
					owner.activity.uiHandler.obtainMessage(2).sendToTarget();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				LoginManager.clearAccessToken(owner.activity);
			}
		}
	}
