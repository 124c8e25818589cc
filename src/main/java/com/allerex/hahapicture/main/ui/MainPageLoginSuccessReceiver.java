/*
 * Starts a sync after a login. When the app's login-success broadcast arrives and a network is
 * active, it gives the main adapter's full note list to LoginNotesSyncTask on a new thread.
 * HaHaMainPageActivity.initData creates and registers this receiver, and onDestroy unregisters it.
 */
package com.allerex.hahapicture.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

public class MainPageLoginSuccessReceiver extends BroadcastReceiver {

    final HaHaMainPageActivity activity;

    public MainPageLoginSuccessReceiver(HaHaMainPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                "com.allerex.hahapicture.action.LOGIN_SUCCESS")) {
            if (NetworkUtils.hasActiveNetwork(context)) {
                refreshAfterLogin(context, activity.noteAdapter.getAllNotes());
            }
        }

    }

    private void refreshAfterLogin(Context context, ArrayList<NoteBean> noteList) {
        new Thread(new LoginNotesSyncTask(this, noteList, context)).start();
    }
}
