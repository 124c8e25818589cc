/*
 * Answers pull-to-refresh and load-more for the two tabs. onRefresh only posts a message to
 * uiHandler (what 2 when currentTab is 1, 9 otherwise, arg1 1, obj null) and leaves the work to
 * the handler. onLoadMore starts a new thread running LoadMoreNotesTask2 with this object as
 * owner, so that work runs after the synchronized method has returned.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.widget.PullDownListener;
import com.allerex.hahapicture.network.NetworkUtils;

public class OfflineStateCallback implements PullDownListener {
    final HaHaPictureOfflineActivity activity;

   protected OfflineStateCallback(HaHaPictureOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void onRefresh() {
        Message msg;
        if (NetworkUtils.hasActiveNetwork(activity)) {
        }
        if (activity.currentTab == 1) {
            msg = activity.uiHandler.obtainMessage(2);
            msg.obj = null;
            msg.arg1 = 1;
            msg.sendToTarget();
            return;
        }
        msg = activity.uiHandler.obtainMessage(9);
        msg.obj = null;
        msg.arg1 = 1;
        msg.sendToTarget();
    }

    @Override
    public synchronized void onLoadMore() {
        if (!NetworkUtils.checkConnected(activity)) {
        }
        new Thread(new LoadMoreNotesTask2(this)).start();
    }
}
