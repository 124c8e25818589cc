/*
 * Handles the weibo user-info reply: a null string clears the login session; otherwise the reply's
 * data object is merged into currentAccount.bind under "weibo", the account is saved, and
 * shareToggle is shown.
 */
package com.allerex.hahapicture.main.ui;

import org.json.JSONException;
import org.json.JSONObject;

import android.view.View;

import com.allerex.hahapicture.oauth.LoginManager;
import com.allerex.hahapicture.oauth.ResultCallback;

class WeiboUserInfoCallback implements ResultCallback {
	final WeiboPublishListener parent;
	
	/**
	 * parent of this  is WeiboPublishListener
	 */
	
	WeiboUserInfoCallback(WeiboPublishListener weiboPublishListener) {
		this.parent = weiboPublishListener;
	}

	@Override
	public void onResult(String s) {
		// refresh userinfo 
		if (s == null) {
			//login failed
			LoginManager.clearSession(this.parent.activity);
		} else {
			System.err.println("userinfo:" + s);
			// A reply that is not JSON or lacks a data object throws JSONException, which is only
			// printed, leaving bind, the saved account and shareToggle as before.
			try {
				final JSONObject json = new JSONObject(s);
				this.parent.activity.currentAccount.bind = HaHaPersonDataSetActivity.mergeUserData(this.parent.activity.currentAccount.bind, 
						json.getJSONObject("data").toString(), 
						"weibo");
				
				this.parent.activity.userService.saveNote(this.parent.activity, this.parent.activity.currentAccount);
				
				//set sina shareon
				this.parent.activity.shareToggle.setVisibility(View.VISIBLE);
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
	}
}
