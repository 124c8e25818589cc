package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.oauth.ResultCallback;

class WeiboTokenCallback implements ResultCallback {
	final WeiboLoginListener parent;
	
	/**
	 * parent of this  is WeiboLoginListener
	 */
	
	WeiboTokenCallback(WeiboLoginListener weiboLoginListener) {
		this.parent = weiboLoginListener;
	}

	@Override
	public void onResult(String s) {
		new UserLoginTask(this.parent.activity, s).execute();
	}
}
