/*
 * On a login-success broadcast, and only when a network is available, takes the notes of the
 * visible tab and writes them to the store on a new thread through NoteSaveRunnable.
 */
package com.allerex.hahapicture.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

class LoginSuccessReceiver extends BroadcastReceiver {
    final HaHaPictureMainActivity activity;

    LoginSuccessReceiver(HaHaPictureMainActivity activity) {
        this.activity = activity;
    }

    /**
     * A fresh thread is started for each broadcast, so onReceive returns at once.
     */
    private void startNoteSync(Context context, ArrayList ar) {
        (new Thread(new NoteSaveRunnable(this, ar, context))).start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent.getAction()).equals("com.allerex.hahapicture.action.LOGIN_SUCCESS") && NetworkUtils.hasActiveNetwork(context)) {
            ArrayList ar = null;
            // Tab 1 reads adapter2 and tab 0 reads adapter1. Any other tab leaves the list null,
            // and the runnable then does nothing.
            if (activity.currentTab == 1) {
                ar = this.activity.adapter2.getNotes();
            } else if (activity.currentTab == 0) {
                ar = this.activity.adapter1.getNotes();
            }

            this.startNoteSync(context, ar);
        }

    }
}
