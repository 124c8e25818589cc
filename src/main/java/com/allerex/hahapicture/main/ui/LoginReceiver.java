package com.allerex.hahapicture.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

/**
 * Runs on the login-success broadcast: when a network is active, it refreshes every note shown on
 * the current tab on a new thread. Tab 1 sends offlineAdapter's notes, tab 0 sends noteAdapter's
 * notes, and any other tab sends null.
 */
class LoginReceiver extends BroadcastReceiver {
	final HaHaPictureClassifyActivity activity;

	LoginReceiver(
			HaHaPictureClassifyActivity paramHaHaPictureClassifyActivity) {
		this.activity = paramHaHaPictureClassifyActivity;
	}

	/**
	 * Each login refresh runs on its own new thread, so onReceive returns without waiting for
	 * network work.
	 */
	private void refreshNotes(Context paramContext,
			ArrayList<NoteBean> paramArrayList) {
		new Thread(new LoginRefreshRunnable(this, paramArrayList,
				paramContext)).start();
	}

	public void onReceive(Context paramContext, Intent paramIntent) {
		if ((paramIntent.getAction().equals("com.allerex.hahapicture.action.LOGIN_SUCCESS"))
				&& (NetworkUtils.hasActiveNetwork(paramContext))) {
			ArrayList<NoteBean> localArrayList = null;
			if (this.activity.tabIndex == 1)
				localArrayList = this.activity.offlineAdapter.getNotes();
			else if (this.activity.tabIndex == 0)
				localArrayList = this.activity.noteAdapter.getNotes();
			refreshNotes(paramContext, localArrayList);
		}
	}
}
