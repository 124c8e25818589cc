/*
 * Pull-down listener for the backup main activity that runs each refresh and each load-more on its
 * own new thread, leaving all the work to the two runnables.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.main.widget.PullDownListener;

public class MainPageLoader2 implements PullDownListener {

    final HaHaPictureMainActivity_bak activity;


    public MainPageLoader2(HaHaPictureMainActivity_bak activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh() {
	    new Thread(new MainRefreshRunnable(this)).start();
    }

    @Override
    public void onLoadMore() {
	     new Thread(new MainLoadMoreRunnable(this)).start();
    }


}
