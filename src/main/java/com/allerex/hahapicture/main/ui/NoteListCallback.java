/*
 * Pull-down listener that starts NoteRefreshRunnable on refresh and NoteLoadMoreRunnable on
 * load-more, each on a new thread, without first checking connectivity.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.main.widget.PullDownListener;

public class NoteListCallback implements PullDownListener {

	final HaHaPictureMainActivity_bak activity;

	public NoteListCallback(HaHaPictureMainActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {

		new Thread(new NoteRefreshRunnable(this)).start();
	}

	@Override
	public void onLoadMore() {

		new Thread(new NoteLoadMoreRunnable(this)).start();
	}

}
