/*
 * Update-check callback that asks the settings activity to refresh its version text once a check
 * finishes.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.update.UpdateCallback;

class AppSettingCallback implements UpdateCallback {
    final HaHaAppSettingActivity activity;

    AppSettingCallback(HaHaAppSettingActivity helper) {
        activity = helper;
    }

    @Override
    public void onCheckFinished() {
        activity.refreshVersionText();
    }

}
