package com.allerex.hahapicture.oauth;

import android.os.Bundle;

import com.sina.weibo.sdk.c.c;

/**
 * The outcome of a Weibo sign-in started by WeiboShareManager: onComplete receives the sign-in
 * values ("access_token", "uid") once LoginManager holds the token, onLogout follows an unbind.
 * The listeners of the different screens take the error callbacks under different names, so
 * these have empty defaults.
 */
public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onCancel();

	default void onStart() {
	}

	default void onLogout() {
	}

	default void onError() {
	}

	default void onError(c error) {
	}

	default void onException() {
	}

	default void onException(c error) {
	}

	default void onWeiboException(c error) {
	}
}
