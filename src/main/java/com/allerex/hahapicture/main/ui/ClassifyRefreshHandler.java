/*
 * Reacts to pull-down gestures on the classify screen by starting background load threads.
 * onRefresh sets the title refresh button spinning. With no network, it stops the spin and posts
 * an error message with arg1 1 under code 2 or 9, depending on the tab. It then still starts a
 * first-page load, which takes the offline database path. onLoadMore starts a load-more thread on
 * every call, and both methods synchronise only the thread start, not the load itself.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.widget.PullDownListener;
import com.allerex.hahapicture.network.NetworkUtils;

public class ClassifyRefreshHandler implements PullDownListener {

	final HaHaPictureClassifyActivity activity;
	
	protected ClassifyRefreshHandler(HaHaPictureClassifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public synchronized void onRefresh() {
    	// A refresh button that is still animating is taken as a refresh in progress, so a second
    	// pull returns without starting another thread.
    	if (activity.refreshButton.getAnimation() != null) {
			return;
		} else {
			if (activity.refreshButton.getAnimation() == null) {
				Animation rotate = AnimationUtils.loadAnimation(activity,
						R.anim.title_refresh_rotating);
				LinearInterpolator lin = new LinearInterpolator();
				rotate.setInterpolator(lin);
				activity.refreshButton
						.setImageResource(R.drawable.main_page_title_refresh);
				activity.refreshButton.startAnimation(rotate);
			}
			if (!NetworkUtils.hasActiveNetwork(activity)) {
				if (activity.refreshButton != null) {
					activity.refreshButton.clearAnimation();
					activity.refreshButton
							.setImageResource(R.drawable.main_page_title_refresh);
				}
				if (activity.tabIndex == 1) {
					Message errMsg = activity.mainHandler
							.obtainMessage(2);
					errMsg.obj = null;
					errMsg.arg1 = 1;
					errMsg.sendToTarget();
				} else {
					Message errMsg = activity.mainHandler
							.obtainMessage(9);
					errMsg.obj = null;
					errMsg.arg1 = 1;
					errMsg.sendToTarget();
				}
			}
			
			// This line runs whether or not a network is present, so offline the error message is
			// followed by a database refresh.
			new Thread(new ClassifyLoadFirstPageTask(this)).start();
		}
    }
    
    @Override
    public synchronized void onLoadMore() {
    	if (!NetworkUtils.checkConnected(activity)) {
		}
    	
    	new Thread(new ClassifyLoadMoreTask(this)).start();
    }
}
