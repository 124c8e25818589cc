/*
 * Pull-down listener for the main page list: a refresh spins the title refresh button and runs
 * RefreshTask on a new thread, while load-more runs LoadMoreTask on a new thread. Both handlers
 * are synchronized on this object, and the tasks report back through the activity's UI handler.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.widget.PullDownListener;
import com.allerex.hahapicture.network.NetworkUtils;

public class NoteListRefresher implements PullDownListener {
    final HaHaMainPageActivity activity;

    protected NoteListRefresher(HaHaMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void onRefresh() {
        // While the refresh button still has an animation attached, the call returns at once, so
        // repeated pulls start no extra thread.
        if (activity.refreshButton.getAnimation() != null)
            return;
        if (activity.refreshButton.getAnimation() == null) {
            Animation rotate = AnimationUtils.loadAnimation(activity, R.anim.title_refresh_rotating);
            LinearInterpolator lin = new LinearInterpolator();
            rotate.setInterpolator(lin);
            activity.refreshButton.setImageResource(R.drawable.main_page_title_refreshing);
            activity.refreshButton.startAnimation(rotate);
        }
        boolean isConnected = NetworkUtils.checkConnected(activity);
        if (isConnected) {
            (new Thread(new RefreshTask(this))).start();
            return;
        }
        // Offline, the spinner is stopped, message 2 goes out with arg1 1 and no list, and
        // RefreshTask still runs so it can read the local tables.
        if (activity.refreshButton != null) {
            activity.refreshButton.clearAnimation();
            activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
        }
        Message message = activity.uiHandler.obtainMessage(2);
        message.obj = null;
        message.arg1 = 1;
        message.sendToTarget();
        (new Thread(new RefreshTask(this))).start();
    }

    @Override
    public synchronized void onLoadMore() {
        boolean isAvailable = NetworkUtils.isNetworkAvailable(activity);
        if (!isAvailable) {
        }
        (new Thread(new LoadMoreTask(this))).start();
    }
}
