/*
 * QQ login listener for the data settings screen. onComplete refreshes the session values for a
 * logged-in user and binds the qq account with the returned access_token and openid;
 * DataSetQqLoginCallback handles the result. onLogout sends a qq bind without tokens and hands the
 * result to DataSetQqBindCallback, which removes qq from bind. Errors and cancels are ignored.
 */
package com.allerex.hahapicture.main.ui;

import android.widget.Toast;

import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import com.allerex.hahapicture.oauth.QqAuthCallback;

class DataSetQqLoginListener implements QqAuthCallback {
    final HaHaPersonDataSetActivity activity;

    DataSetQqLoginListener(HaHaPersonDataSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(JSONObject values) {
        try {
            // A null values object does nothing.
            if (values != null) {
                // sessionId and sessionName are refreshed from the store for a logged-in id; otherwise only a
                // toast is shown.
                if (this.activity.userId != null && !this.activity.userId.equals("0")) {
                    this.activity.userInfo = this.activity.store.queryUserInfo(this.activity, this.activity.userId);
                    this.activity.sessionId = this.activity.userInfo.sessionId;
                    this.activity.sessionName = this.activity.userInfo.sessionName;
                } else {
                    Toast.makeText(this.activity, "\u8fd8\u672a\u767b\u9646\u54c8\u54c8\u770b\u56fe", Toast.LENGTH_LONG).show();
                    return;
                }
                // getString throws JSONException if either key is missing. That exception is
                // caught below, so no bind request is sent.
                this.activity.userApi.bindAccount(this.activity, this.activity.sessionName, this.activity.sessionId, this.activity.userId, "qq", values.getString("access_token"), values.getString("openid"), new DataSetQqLoginCallback(this));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors and cancellation are ignored: no toast is shown and nothing is sent.
     */
    @Override
    public void onError(UiError e) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onLogout() {
        // Unlike onComplete, this path does not return after the toast. bindAccount is called even
        // without a login, with whatever session values the activity already holds.
        if (this.activity.userId != null && !this.activity.userId.equals("0")) {
            this.activity.userInfo = this.activity.store.queryUserInfo(this.activity, this.activity.userId);
            this.activity.sessionId = this.activity.userInfo.sessionId;
            this.activity.sessionName = this.activity.userInfo.sessionName;
        } else {
            Toast.makeText(this.activity, "\u8fd8\u672a\u767b\u9646\u54c8\u54c8\u770b\u56fe", Toast.LENGTH_LONG).show();
        }
        this.activity.userApi.bindAccount(this.activity, this.activity.sessionName, this.activity.sessionId, this.activity.userId, "qq", new DataSetQqBindCallback(this));
    }
}
