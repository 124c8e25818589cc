/*
 * Pull-down listener that checks connectivity first. When offline it posts message 11 or 12 with a
 * null obj, which UiMessageHandler treats as nothing to add, only completing the pull-down view.
 * When online it starts InitialLoadTask2 or LoadMoreTask3 on a new thread.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.widget.PullDownListener;
import com.allerex.hahapicture.network.NetworkUtils;

public class NetworkNoteListCallback implements PullDownListener {

	final HaHaPictureMainActivity_bak activity;

	protected NetworkNoteListCallback(HaHaPictureMainActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (!NetworkUtils.checkConnected(activity)) {
			Message message = activity.messageHandler
					.obtainMessage(11);
			message.obj = null;
			message.sendToTarget();
			return;
		}
		new Thread(new InitialLoadTask2(this)).start();
	}

	@Override
	public void onLoadMore() {
		if (!NetworkUtils.checkConnected(activity)) {
			Message message = activity.messageHandler
					.obtainMessage(12);
			message.obj = null;
			message.sendToTarget();
			return;
		}
		new Thread(new LoadMoreTask3(this)).start();
	}

}
