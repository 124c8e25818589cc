/*
 * Hands a prepared share bundle to the activity's QQ share client when run. It attaches a
 * QqShareListener that reaches back through owner to finish the activity.
 */
package com.allerex.hahapicture.wxapi;

import android.app.Activity;
import android.os.Bundle;

class QqShareRunnable implements Runnable {
	final WXEntryActivity owner;
	final Activity activity;
	final Bundle shareParams;
	QqShareRunnable(WXEntryActivity owner, Activity activity,
			Bundle shareParams) {
		this.owner = owner;
		this.activity = activity;
		this.shareParams = shareParams;
	}

	@Override
	public void run() {
		owner.qqShare.shareToQQ(activity, shareParams,
				new QqShareListener(this));
	}
}
