/*
 * Runs when a weibo reply arrives, whatever it contains. Removes the weibo entry from the user's
 * bind string, saves the record, announces the user change and clears the shown weibo info.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.oauth.LoginManager;
import com.allerex.hahapicture.oauth.ResultCallback;

class WeiboAuthCallback implements ResultCallback {
    final DataSetWeiboLoginListener holder;

    WeiboAuthCallback(DataSetWeiboLoginListener holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(String result) {
        // The result is not read, so local state is updated for any reply, including null.
        this.holder.activity.userInfo.bind = this.holder.activity.removeBinding(this.holder.activity.userInfo.bind, "weibo");
        this.holder.activity.store.saveNote(this.holder.activity, this.holder.activity.userInfo);
        LoginManager.notifyUserChanged(this.holder.activity);
        this.holder.activity.showWeiboInfo(null);
    }
}
