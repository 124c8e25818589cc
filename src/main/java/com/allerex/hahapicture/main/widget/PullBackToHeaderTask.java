/*
 * Timer task that steps the pulled header back to refreshHeight. Once it reaches that height it
 * starts the refresh, and it stops early if scrolling has stopped.
 */
package com.allerex.hahapicture.main.widget;

import java.util.TimerTask;

class PullBackToHeaderTask extends TimerTask {
	PullBackToHeaderTask(CopyOfPullDownView owner) {
		super();
		this.owner = owner;
	}

	final CopyOfPullDownView owner;

	public void run() {
		if (this.owner.scrollStopped) {
			cancel();
		} else {
			owner.headerOffset -= 10;
			// Steps of 10 px overshoot the target, so the offset is clamped to refreshHeight in
			// the final step.
			if (owner.headerOffset > CopyOfPullDownView.refreshHeight) {
				owner.uiHandler.sendEmptyMessage(4);
			} else {
				owner.headerOffset = CopyOfPullDownView.refreshHeight;
				owner.uiHandler.sendEmptyMessage(4);
				// The refreshing flag lets message 2, which calls onPullEnd, be sent only once per
				// refresh.
				if (!this.owner.refreshing) {
					this.owner.refreshing = true;
					this.owner.uiHandler.sendEmptyMessage(2);
				}
				cancel();
			}
		}
	}

}
