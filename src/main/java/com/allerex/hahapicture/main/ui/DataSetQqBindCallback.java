package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.oauth.ResultCallback;

/**
 * Handles the token-less QQ bind by marking qq in the album and saving, without checking the
 * response first.
 */
class DataSetQqBindCallback implements ResultCallback {
    final DataSetQqLoginListener owner;

    DataSetQqBindCallback(DataSetQqLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String json) {
        this.owner.activity.userInfo.album = this.owner.activity.removeBinding(this.owner.activity.userInfo.album, "qq");
        this.owner.activity.store.saveNote(this.owner.activity, this.owner.activity.userInfo);
        this.owner.activity.showQqInfo(this.owner.activity.parseUserInfo(json, "qq"));
    }
}
