/*
 * Weibo login listener for the data settings screen. onComplete refreshes the session values,
 * reads the stored Weibo authorization through LoginManager and binds the weibo account;
 * DataSetWeiboUserInfoCallback merges the returned data into bind. onLogout sends a weibo bind
 * without tokens, handled by WeiboAuthCallback. Exceptions and cancellation are ignored.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.allerex.hahapicture.oauth.LoginManager;
import com.allerex.hahapicture.oauth.WeiboAuthListener;

class DataSetWeiboLoginListener implements WeiboAuthListener {
    final HaHaPersonDataSetActivity activity;

    DataSetWeiboLoginListener(HaHaPersonDataSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        // Refreshes sessionId and sessionName from the store; with no login only a toast is shown.
        if (this.activity.userId != null && !this.activity.userId.equals("0")) {
            this.activity.userInfo = this.activity.store.queryUserInfo(this.activity, this.activity.userId);
            this.activity.sessionId = this.activity.userInfo.sessionId;
            this.activity.sessionName = this.activity.userInfo.sessionName;
        } else {
            Toast.makeText(this.activity, "\u8fd8\u672a\u767b\u9646\u54c8\u54c8\u770b\u56fe", Toast.LENGTH_LONG).show();
            return;
        }
        // The Bundle passed in is not read; the values come from LoginManager.getWeiboAuth. A null
        // result would throw NullPointerException at token.d().
        com.sina.weibo.sdk.auth.a_2 token = LoginManager.getWeiboAuth(this.activity);
        // The two token values take the same argument positions as the access_token and openid in
        // the qq bind.
        this.activity.userApi.bindAccount(this.activity, this.activity.sessionName, this.activity.sessionId, this.activity.userId, "weibo", token.d(), token.c(), new DataSetWeiboUserInfoCallback(this));
    }

    /**
     * Weibo exceptions and cancellation are ignored.
     */
    @Override
    public void onWeiboException(com.sina.weibo.sdk.c.c e) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onLogout() {
        // As in the qq listener, this path goes on to bindAccount after the toast, using the
        // session values already held.
        if (this.activity.userId != null && !this.activity.userId.equals("0")) {
            this.activity.userInfo = this.activity.store.queryUserInfo(this.activity, this.activity.userId);
            this.activity.sessionId = this.activity.userInfo.sessionId;
            this.activity.sessionName = this.activity.userInfo.sessionName;
        } else {
            Toast.makeText(this.activity, "\u8fd8\u672a\u767b\u9646\u54c8\u54c8\u770b\u56fe", Toast.LENGTH_LONG).show();
        }
        this.activity.userApi.bindAccount(this.activity, this.activity.sessionName, this.activity.sessionId, this.activity.userId, "weibo", new WeiboAuthCallback(this));
    }
}
