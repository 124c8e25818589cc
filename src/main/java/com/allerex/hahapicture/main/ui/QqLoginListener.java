/*
 * Handles QQ authorization results, and only completion acts. It reads access_token and openid
 * from the JSON and sends them to the activity's helper for server verification, with a
 * QqLoginCallback receiving the result. Cancel, error and logout do nothing, and a missing key
 * only prints a stack trace.
 */
package com.allerex.hahapicture.main.ui;

import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import com.allerex.hahapicture.oauth.QqAuthCallback;

/**
 * qq登录回调的监听类
 *
 */
class QqLoginListener implements QqAuthCallback {
	final HaHaLoginActivity activity;
	/**
	 * 构造函数
	 * @param activity 登录Activity
	 */
	QqLoginListener(HaHaLoginActivity activity) { this.activity = activity; }

	@Override
	public void onCancel() {
			
	}

	@Override
	public void onError(UiError error) {
		
	}

	@Override
	public void onLogout() {
		
	}
	/**
	 * 获取qq登录的json数据
	 */
	@Override
	public void onComplete(JSONObject json) {
		try {
			String token = json.getString("access_token");
			String openId = json.getString("openid");
			activity.helper.verifyToken(activity, "http://www.funpics.example/csna/qq/callback/", token, openId, new QqLoginCallback(this));
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
}
