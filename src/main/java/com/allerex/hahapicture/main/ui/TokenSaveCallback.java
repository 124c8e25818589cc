/*
 * Handles the server reply to the account bind. A null reply or a JSONException is reported
 * through onBindFailed. Otherwise the reply's data object is merged into the user's bind string
 * under "jj", the user record is saved, and the parsed user info is shown. It reaches the activity
 * through the OAuthCallback that created it.
 */
package com.allerex.hahapicture.main.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.allerex.hahapicture.oauth.ResultCallback;
import com.allerex.hahapicture.oauth.UserApi;

class TokenSaveCallback implements ResultCallback {
        final OAuthCallback oauthCallback;

        TokenSaveCallback(OAuthCallback oauthCallback) {
            this.oauthCallback = oauthCallback;
        }

        @Override
        public void onResult(String result) {

            if(result==null) {
                this.oauthCallback.activity.onBindFailed();
            } else {
                try {
                    JSONObject json = new JSONObject(result);
                    // A reply that is not JSON or has no data object throws JSONException. That is
                    // reported as a bind failure.
                    JSONObject dataObj = json.getJSONObject("data");
                    // mergeUserData takes the old bind value, the data object as a JSON string and
                    // the key. Its result replaces bind before the save, so the stored record
                    // includes the new binding.
                    this.oauthCallback.activity.userInfo.bind = HaHaPersonDataSetActivity.mergeUserData(this.oauthCallback.activity.userInfo.bind, dataObj.toString(),"jj");
                    this.oauthCallback.activity.store.saveNote(this.oauthCallback.activity, this.oauthCallback.activity.userInfo);
                    HaHaPersonDataSetActivity target = this.oauthCallback.activity;
                    HaHaPersonDataSetActivity source = this.oauthCallback.activity;
                    UserApi api = this.oauthCallback.activity.userApi;
                    // The whole reply, not just its data object, is passed to parseUserInfo.
                    target.showJjInfo(source.parseUserInfo(result,"jj"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.oauthCallback.activity.onBindFailed();
                }

            }
        }
    }
