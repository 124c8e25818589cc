/*
 * Handles the response of the jj bind-account request started by DataSetBindJjClickListener. It
 * hides the loading dialog, takes jj out of the user's bind data, saves the user record and shows
 * the jj info parsed from the response.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.oauth.ResultCallback;

class DataSetBindJjCallback implements ResultCallback {
    final DataSetBindJjClickListener owner;

    DataSetBindJjCallback(DataSetBindJjClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String json) {
        this.owner.activity.loadingDialog.dismiss();
        // The binding is removed from bind before saveNote, so the stored record drops it.
        this.owner.activity.userInfo.bind = this.owner.activity.removeBinding(this.owner.activity.userInfo.bind, "jj");
        this.owner.activity.store.saveNote(this.owner.activity, this.owner.activity.userInfo);
        // The display is built from the raw response, parsed for "jj", after the record is saved.
        this.owner.activity.showJjInfo(this.owner.activity.parseUserInfo(json, "jj"));
    }
}
