package com.allerex.hahapicture.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.allerex.hahapicture.main.data.NoteBean;
import com.sina.weibo.sdk.auth.a_2;

/**
 * Weibo sign-in and sharing. The sign-in goes through the Weibo SDK (a_2.a), its token is kept
 * by LoginManager before the listener's onComplete runs. A share goes to the app's server with
 * the Weibo token (WeiboShareTask); without a sign-in, share signs in first, logs in to the app's
 * server with the token (WeiboAuthHandler, then WeiboTokenTask) and then shares.
 */
public class WeiboShareManager {
	private static WeiboShareManager instance;

	Context context;
	UserApi accountService = new UserApi();

	private WeiboShareManager(Context context) {
		this.context = context;
	}

	public static synchronized WeiboShareManager getInstance(Context context) {
		if (instance == null) {
			instance = new WeiboShareManager(context);
		} else {
			instance.context = context;
		}
		return instance;
	}

	/**
	 * Shares text with image (or else the note's picture) to Weibo. title, isGif, contentType and
	 * the last argument do not change the request.
	 */
	public void share(Context context, String text, String image, String title, NoteBean note,
			boolean isGif, int contentType, int auto) {
		this.context = context;
		if (TextUtils.isEmpty(LoginManager.readAccessToken(context).d())) {
			authorize(new WeiboAuthHandler(this, text, image, title, note, isGif, contentType));
			return;
		}
		new WeiboShareTask(this, text, image, title, note).execute();
	}

	/**
	 * Signs in to Weibo, keeps the token and passes "access_token" and "uid" to the listener.
	 */
	void authorize(WeiboAuthListener listener) {
		a_2 token = a_2.a(context);
		LoginManager.keepAccessToken(context, token);
		Bundle values = new Bundle();
		values.putString("access_token", token.d());
		values.putString("uid", token.c());
		listener.onComplete(values);
	}

	public void bindAccount(Activity activity, int requestCode, WeiboAuthListener listener) {
		this.context = activity;
		authorize(listener);
	}

	/**
	 * Signs in when authorize is true; otherwise forgets the Weibo token and calls onLogout.
	 */
	public void authorizeOrUnbind(boolean authorize, Activity activity, int requestCode,
			WeiboAuthListener listener) {
		this.context = activity;
		if (authorize) {
			authorize(listener);
		} else {
			LoginManager.clearAccessToken(activity);
			listener.onLogout();
		}
	}

	/**
	 * The Weibo sign-in completes without starting an activity, so no result arrives here.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
