/*
 * Logs the user out through the activity's requestLogout on a background thread. Back on the UI
 * thread it resets the profile views, clears the stored user and the saved apk md5, announces the
 * user change, and closes the screen with result code 100.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.oauth.LoginManager;
import com.allerex.hahapicture.util.AppPrefs;

public class LogoutTask extends AsyncTask {
        final HaHaPersonDataSetActivity activity;

        public LogoutTask(HaHaPersonDataSetActivity activity) {
            this.activity = activity;
        }

        protected Integer logoutInBackground(Object ... param) {
            return this.activity.requestLogout(this.activity);
        }

        /**
         * The result is not checked, so every finished logout clears local state the same way.
         */
        protected void onLogoutFinished(Integer result) {
            super.onPostExecute(result);
            this.activity.avatarView.setImageResource(R.drawable.person_data_portrait_default);
            this.activity.nameView.setText(null);
            this.activity.genderView.setText("");
            this.activity.signView.setText(null);
            // A user id of "0" is the value OAuthCallback treats as not logged in.
            AppPrefs.setUserId(this.activity, "0");
            this.activity.store.clearUserInfo(this.activity);
            AppPrefs.setApkMd5(this.activity, "");
            LoginManager.notifyUserChanged(this.activity);
            // Result code 100 is set before finish so the calling screen receives it.
            this.activity.setResult(100);
            this.activity.finish();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return this.logoutInBackground(objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            this.onLogoutFinished((Integer)result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
