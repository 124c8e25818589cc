package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.oauth.ResultCallback;

/**
 * Handles the token-less QQ bind by marking qq in bind and saving, without checking the
 * response first.
 */
class DataSetQqBindCallback implements ResultCallback {
    final DataSetQqLoginListener owner;

    DataSetQqBindCallback(DataSetQqLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String json) {
        this.owner.activity.userInfo.bind = this.owner.activity.removeBinding(this.owner.activity.userInfo.bind, "qq");
        this.owner.activity.store.saveNote(this.owner.activity, this.owner.activity.userInfo);
        this.owner.activity.showQqInfo(this.owner.activity.parseUserInfo(json, "qq"));
    }
}
