/*
 * Main-thread handler that applies the pull-down view's state changes. The timer tasks and
 * listeners post message codes 0 to 6, and this is where the header, arrow, progress, status text
 * and footer views are changed. Codes outside 0 to 6 are ignored.
 */
package com.allerex.hahapicture.main.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.allerex.hahapicture.R;

import java.util.Date;
import java.util.Timer;

class PullDownHandler2 extends Handler {
	PullDownHandler2(CopyOfPullDownView owner) {
		this.owner = owner;
	}

	final CopyOfPullDownView owner;

	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		case 0:
			// Code 0 puts the view straight into refreshing: the header is held at refreshHeight,
			// the spinner replaces the arrow and the load-more footer is removed.
			owner.setHeaderHeight(CopyOfPullDownView.refreshHeight);
			this.owner.arrowView.setVisibility(View.GONE);
			this.owner.progressView.setVisibility(View.VISIBLE);
			this.owner.statusText
					.setText(R.string.pull_to_refresh_refreshing_label);
			this.owner.updateTimeText.setVisibility(View.VISIBLE);
			this.owner.updateTimeText.setText("更新于："
					+ CopyOfPullDownView.dateFormat.format(new Date(System
							.currentTimeMillis())));
			this.owner.listView.removeFooterView(owner.footerView);
			this.owner.footerView.setVisibility(View.GONE);
			return;
		case 1:
			// Code 1 resets to the idle pull state: height is written to headerParams directly,
			// and updateHeader then applies it.
			this.owner.headerParams.height = 0;
			this.owner.progressView.setVisibility(View.GONE);
			this.owner.statusText.setText("下拉可以刷新");
			this.owner.updateTimeText.setVisibility(View.VISIBLE);
			this.owner.updateTimeText.setText("更新于："
					+ CopyOfPullDownView.dateFormat.format(new Date(System
							.currentTimeMillis())));

			this.owner.arrowView.setVisibility(View.VISIBLE);
			this.owner.updateHeader();
			return;
		case 2:
			// Code 2 is sent once by PullBackToHeaderTask when the header settles at
			// refreshHeight. The arrow animation is cleared before hiding the arrow so it does not
			// keep running. The footer is removed and onPullEnd is called.
			this.owner.arrowView.clearAnimation();
			this.owner.arrowView.setVisibility(View.INVISIBLE);
			this.owner.progressView.setVisibility(View.VISIBLE);
			this.owner.statusText
					.setText(R.string.pull_to_refresh_refreshing_label);
			this.owner.updateTimeText.setVisibility(View.VISIBLE);
			this.owner.updateTimeText.setText("更新于："
					+ CopyOfPullDownView.dateFormat.format(new Date(System
							.currentTimeMillis())));
			this.owner.listView.removeFooterView(owner.footerView);
			this.owner.footerView.setVisibility(View.GONE);
			this.owner.pullListener.onPullEnd();
			return;
		case 3:
			// Code 3 ends a refresh. refreshing is cleared so the next pull can send code 2 again.
			// The header is set to refreshHeight before CollapseHeaderTask starts shrinking it.
			this.owner.refreshing = false;
			this.owner.arrowView.setVisibility(View.GONE);
			this.owner.progressView.setVisibility(View.GONE);
			this.owner.statusText.setText("");
			this.owner.updateTimeText.setText("更新完毕！");
			owner.setHeaderHeight(CopyOfPullDownView.refreshHeight);

			// A daemon timer runs the collapse every 10 ms starting at once, so it does not keep
			// the process alive.
			new Timer(true).scheduleAtFixedRate(new CollapseHeaderTask(owner), 0L,
					10L);
			return;
		case 4:
			// Code 4 applies the offset that the timer tasks computed off the main thread.
			owner.setHeaderHeight(owner.headerOffset);
			return;
		case 5:
			// Code 5 ends a load-more: loadingMore is cleared so PullDownClickListener2 accepts
			// the next click.
			this.owner.loadingMore = false;
			this.owner.footerText.setText("更多");
			this.owner.footerProgress.setVisibility(View.GONE);
			return;
		case 6:
			// Code 6 returns to the initial state: the footer is added back and the header is
			// closed.
			this.owner.pullState = 0;
			this.owner.listView.addFooterView(owner.footerView);
			this.owner.footerView.setVisibility(View.VISIBLE);

			owner.setHeaderHeight(0);

			this.owner.updateHeader();
		}
	}
}
