/*
 * Passes the returned string to a new UserLoginTask for the parent's activity and starts it; a
 * null or empty string makes that task yield 2.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.oauth.ResultCallback;

class WeiboTokenCallback implements ResultCallback {
	final CommentWeiboLoginListener parent;
	
	/**
	 * parent of this  is CommentWeiboLoginListener
	 */
	
	WeiboTokenCallback(CommentWeiboLoginListener weiboLoginListener) {
		this.parent = weiboLoginListener;
	}

	@Override
	public void onResult(String s) {
		new UserLoginTask(this.parent.activity, s).execute();
	}
}
