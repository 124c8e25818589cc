/*
 * Timer task that steps the pull-down header back to zero height and stops once it gets there or
 * once the owner reports scrollStopped.
 */
package com.allerex.hahapicture.main.widget;

import java.util.TimerTask;

class PullBackTask extends TimerTask {
	PullBackTask(CopyOfPullDownView owner) {
		super();
		this.owner = owner;
	}

	final CopyOfPullDownView owner;

	public void run() {
		if (this.owner.scrollStopped) {
			cancel();
		} else {
			// Each run removes 10 px. From 35 the header goes to 25, 15 and 5, then -5 is clamped
			// to 0 and the task cancels. Message 4 makes PullDownHandler2 apply the offset on its
			// thread.
			owner.headerOffset -= 10;
			if (owner.headerOffset > 0) {
				owner.uiHandler.sendEmptyMessage(4);
			} else {
				owner.headerOffset = 0;
				owner.uiHandler.sendEmptyMessage(4);
				cancel();
			}
		}
	}
}
