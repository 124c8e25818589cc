/*
 * Passes the session string returned after QQ token verification to a new LoginResultTask running
 * against the listener's login activity.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.oauth.ResultCallback;

/**
 * qq登录回调的类
 *
 */
class QqLoginCallback implements ResultCallback {

	final QqLoginListener qqListener;
	/**
	 * 构造函数
	 * @param qqListener qq登录回调的监听类
	 */
	QqLoginCallback(QqLoginListener qqListener) { this.qqListener = qqListener; }

	@Override
	public void onResult(String session) {
		new LoginResultTask(qqListener.activity, session).execute();	
	}

}
