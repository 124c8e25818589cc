/*
 * Listener for the OAuth flow on the personal data screen. Cancel and error only show a toast. A
 * received token is bound to the logged-in account: the stored user record for the activity's
 * userId is loaded, and its session name and id are copied onto the activity. Then bindAccount is
 * called with the token and secret under the key "jj". The reply goes to TokenSaveCallback, which
 * reaches the activity again through this object.
 */
package com.allerex.hahapicture.main.ui;

import android.util.Log;
import android.widget.Toast;

import com.allerex.hahapicture.oauth.UserApi;
import com.allerex.oauth_android.OAuthListener;
import com.allerex.oauth_android.token.AccessToken;

class OAuthCallback implements OAuthListener {
        final HaHaPersonDataSetActivity activity;

        public OAuthCallback(HaHaPersonDataSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
            // 取消授权
            Toast.makeText(this.activity, "授权取消", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onToken(AccessToken token) {
            Log.d(HaHaPersonDataSetActivity.TAG, "token: " + token.toString());
            Toast.makeText(this.activity, "授权成功", Toast.LENGTH_LONG).show();
            // A null or "0" userId gets a not-logged-in toast, and the bind below does not run.
            if(this.activity.userId==null||this.activity.userId.equals("0")) {
                Toast.makeText(this.activity, "还未登陆哈哈看图", Toast.LENGTH_LONG).show();
                return;
            } else {
                // The loaded record is kept on the activity, because TokenSaveCallback later
                // updates its bind field and saves it.
                this.activity.userInfo = this.activity.store.queryUserInfo(this.activity, this.activity.userId);
                this.activity.sessionId = this.activity.userInfo.sessionId;
                this.activity.sessionName = this.activity.userInfo.sessionName;
            }

            // The values are copied to locals in the order bindAccount takes them.
            UserApi api = this.activity.userApi;
            HaHaPersonDataSetActivity context = this.activity;
            String sessionName = this.activity.sessionName;
            String sessionId = this.activity.sessionId;
            String userId = this.activity.userId;
            // The reply is handled by TokenSaveCallback.
            api.bindAccount(context, sessionName, sessionId, userId, "jj", token.getToken(), token.getSecret(), new TokenSaveCallback(this));
        }

        @Override
        public void onError(String error) {
            // 授权出错
            Toast.makeText(this.activity, "授权失败:" + error, Toast.LENGTH_LONG).show();
        }
    }
