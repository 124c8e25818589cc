package com.allerex.hahapicture.main.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.allerex.hahapicture.oauth.LoginManager;
import com.allerex.hahapicture.oauth.ResultCallback;

/**
 * Handles the Weibo bind result and stores the returned account data.
 */
class DataSetWeiboUserInfoCallback implements ResultCallback {
    final DataSetWeiboLoginListener owner;

    DataSetWeiboUserInfoCallback(DataSetWeiboLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String json) {
        // A null response discards the stored Weibo authorization and leaves bind unchanged.
        if (json == null) {
            LoginManager.clearWeiboAuth(this.owner.activity);
        } else {
            try {
                System.err.println("userinfo:" + json);
                JSONObject object = new JSONObject(json);
                // "data" is merged under "weibo" and saved before display. A response without it
                // throws, so bind is left unchanged.
                String accountData = object.getJSONObject("data").toString();
                this.owner.activity.userInfo.bind = HaHaPersonDataSetActivity.mergeUserData(this.owner.activity.userInfo.bind, accountData, "weibo");
                this.owner.activity.store.saveNote(this.owner.activity, this.owner.activity.userInfo);
                this.owner.activity.showWeiboInfo(this.owner.activity.parseUserInfo(json, "weibo"));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
