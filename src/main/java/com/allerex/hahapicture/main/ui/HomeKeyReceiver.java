/*
 * Listens for broadcasts that should close the main screen's drawer. One is a system-dialogs close
 * whose reason extra is the home key, and the other is the app's own close-drawer action.
 */
package com.allerex.hahapicture.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class HomeKeyReceiver extends BroadcastReceiver {
    final HaHaPictureMainActivity activity;

    final String reasonKey;
    final String globalActions;
    final String recentApps;
    final String homeKey;

    HomeKeyReceiver(HaHaPictureMainActivity activity) {
        this.activity = activity;
        this.reasonKey = "reason";
        this.globalActions = "globalactions";
        this.recentApps = "recentapps";
        this.homeKey = "homekey";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The system broadcast carries a reason extra. A null reason is skipped. Any other reason
        // is logged, but only the home key value closes the drawer.
        if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String reason = intent.getStringExtra(this.reasonKey);
            if (reason != null) {
                Log.e(HaHaPictureMainActivity.TAG, "action:" + action + ",reason:" + reason);
                if (reason.equals(this.homeKey)) {
                    this.activity.closeDrawer();
                }
            }
        } else if (action.equalsIgnoreCase("hahapicture.com.action.close.drawerlayout")) {
            this.activity.closeDrawer();
        }

    }
}
