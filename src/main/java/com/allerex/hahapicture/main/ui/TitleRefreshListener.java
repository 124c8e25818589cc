/*
 * Pull-down listener for the random activity's title bar that runs refresh and load-more tasks on
 * new background threads. A refresh starts the refresh button's rotating animation, and a refresh
 * that arrives while that animation is still set does nothing. Without a network it stops the
 * animation and sends the tab's no-network message, 2 for tab 1 and 9 otherwise, each with arg1 1,
 * yet still starts the refresh task.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.widget.PullDownListener;
import com.allerex.hahapicture.network.NetworkUtils;

public class TitleRefreshListener implements PullDownListener {

    final HaHaPictureRandomActivity activity;


    protected TitleRefreshListener(HaHaPictureRandomActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void onRefresh() {
        // Both methods are synchronized on this listener, so two calls cannot interleave between
        // this check and the animation start.
        if (activity.refreshButton.getAnimation()==null) {
            if (activity.refreshButton.getAnimation()==null) {
                Animation rotate = AnimationUtils.loadAnimation(activity, R.anim.title_refresh_rotating);
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
                activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
                activity.refreshButton.startAnimation(rotate);
            }
            if (!NetworkUtils.hasActiveNetwork(activity)) {
                if (activity.refreshButton != null) {
                    activity.refreshButton.clearAnimation();
                    activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
                }
                if (activity.tabIndex == 1) {
                    Message msg = activity.messageHandler.obtainMessage(2);
                    msg.obj = null;
                    msg.arg1 = 1;
                    msg.sendToTarget();
                } else {
                    Message msg = activity.messageHandler.obtainMessage(9);
                    msg.obj = null;
                    msg.arg1 = 1;
                    msg.sendToTarget();
                }
            }

            // Reached both online and offline, so the refresh task is started in both cases.
            new Thread(new NoteRefreshTask(this)).start();
        }
    }


    @Override
    public synchronized void onLoadMore() {
        // the connectivity result is not acted on here
        if (!NetworkUtils.checkConnected(activity)) {
        }
        // The load-more task is started whether or not a connection exists.
        new Thread(new NoteLoadMoreTask(this)).start();
    }


}
