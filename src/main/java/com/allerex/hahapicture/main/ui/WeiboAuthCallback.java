package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.oauth.LoginManager;
import com.allerex.hahapicture.oauth.ResultCallback;

/**
 * Any result removes the "weibo" binding, saves the user info, notifies listeners and redraws the
 * binding state.
 */
class WeiboAuthCallback implements ResultCallback {
    final DataSetWeiboLoginListener holder;

    WeiboAuthCallback(DataSetWeiboLoginListener holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(String result) {
        // The result string is not read, so the binding goes whatever the reply says.
        this.holder.activity.stateCode1.bindInfo = this.holder.activity.removeBinding(this.holder.activity.stateCode1.bindInfo, "weibo");
        this.holder.activity.adapter1.saveUserInfo(this.holder.activity, this.holder.activity.stateCode1);
        LoginManager.notifyUserChanged(this.holder.activity);
        this.holder.activity.refreshBindState(null);
    }
}
