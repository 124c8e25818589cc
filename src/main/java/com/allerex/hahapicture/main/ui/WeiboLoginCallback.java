/*
 * Hands the session string that comes back from Weibo token verification to a new LoginResultTask
 * running against the listener's login activity.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.oauth.ResultCallback;

/**
 * 微博登录的回调类
 *
 */
class WeiboLoginCallback implements ResultCallback {

	final WeiboLoginListener weiboListener;
	/**
	 * 构造函数
	 * @param weiboListener 微博登录回调的监听类
	 */
	WeiboLoginCallback(WeiboLoginListener weiboListener) {	this.weiboListener = weiboListener; }
	/**
	 * @see 执行登录结果任务，获取结果集合
	 */
	@Override
	public void onResult(String session) {
		new LoginResultTask(weiboListener.activity, session).execute();	
	}
}
