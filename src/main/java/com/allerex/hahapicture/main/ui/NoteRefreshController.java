/*
 * Pull-down listener that starts background work. onRefresh runs RefreshNotesTask and onLoadMore
 * runs LoadMoreNotesTask, each on a new thread, and both tasks reach the activity's state through
 * this controller. The controller's lock is held only while the thread is being started, not while
 * the task runs.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.widget.PullDownListener;
import com.allerex.hahapicture.network.NetworkUtils;

public class NoteRefreshController implements PullDownListener {

	final HaHaPictureMainActivity activity;
	
	protected NoteRefreshController( HaHaPictureMainActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public synchronized void onRefresh() {
		// While the refresh button is animating, a refresh request does nothing; otherwise the
		// rotating animation starts here.
		if (activity.refreshButton.getAnimation() == null) {
            if (activity.refreshButton.getAnimation() == null) {
            	final Animation refreshAnim = AnimationUtils.loadAnimation(activity, R.anim.title_refresh_rotating);
    			refreshAnim.setInterpolator(new LinearInterpolator());
    			activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
    			activity.refreshButton.startAnimation(refreshAnim);
            }
            
    		// Without a network, the animation stops at once and an empty refresh message with
    		// arg1 1 is posted: code 2 for tab 1, 9 otherwise. The refresh task below still runs
    		// and takes its offline path.
    		if (!NetworkUtils.hasActiveNetwork(activity)) {
    			if (activity.refreshButton != null) {
    				activity.refreshButton.clearAnimation();
    				activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
    			}
    			
    			Message msg = null;
    			if (activity.currentTab == 1) {
    				msg = activity.mainHandler.obtainMessage( 2 );
    				msg.obj = null;
    				msg.arg1 = 1;
    				msg.sendToTarget();
    			} else {
    				msg = activity.mainHandler.obtainMessage( 9 );
    				msg.obj = null;
    				msg.arg1 = 1;
    				msg.sendToTarget();
    			}
    		}
    		new Thread( new RefreshNotesTask(this) ).start();
		}
	}

	@Override
	public synchronized void onLoadMore() {
		if (!NetworkUtils.checkConnected(activity)) {
		}
		// A new thread starts on every call, and LoadMoreNotesTask picks the online or offline
		// path itself.
		new Thread( new LoadMoreNotesTask(this) ).start();
	}
}
