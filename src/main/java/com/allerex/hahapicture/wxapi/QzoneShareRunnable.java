/*
 * Runs a Qzone share with the stored activity and bundle through owner.qzoneShare. It passes
 * itself to QzoneShareListener so the callbacks can reach the WXEntryActivity.
 */
package com.allerex.hahapicture.wxapi;

import android.app.Activity;
import android.os.Bundle;

class QzoneShareRunnable implements Runnable {
	final WXEntryActivity owner;
	final Activity activity;
	final Bundle shareParams;

	QzoneShareRunnable(WXEntryActivity owner, Activity activity,
			Bundle shareParams) {
		this.owner = owner;
		this.activity = activity;
		this.shareParams = shareParams;
	}

	@Override
	public void run() {
		owner.qzoneShare.shareToQzone(activity, shareParams,
				new QzoneShareListener(this));
	}
}
