package com.allerex.hahapicture.main.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.allerex.hahapicture.oauth.ResultCallback;

/**
 * Handles the result of the token-based QQ bind.
 */
class DataSetQqLoginCallback implements ResultCallback {
    final DataSetQqLoginListener owner;

    DataSetQqLoginCallback(DataSetQqLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String json) {
        // A null response leaves bind and the store unchanged.
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                // The "data" object is merged into bind under "qq" and saved before display.
                // A response without "data" throws, so nothing is saved.
                String accountData = object.getJSONObject("data").toString();
                this.owner.activity.userInfo.bind = HaHaPersonDataSetActivity.mergeUserData(this.owner.activity.userInfo.bind, accountData, "qq");
                this.owner.activity.store.saveNote(this.owner.activity, this.owner.activity.userInfo);
                this.owner.activity.showQqInfo(this.owner.activity.parseUserInfo(json, "qq"));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
