/*
 * Continues a WeChat share once the preview bitmap has loaded. It closes the activity's progress
 * dialog if it is showing, then picks the send method from activity.contentType.
 */
package com.allerex.hahapicture.wxapi;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.allerex.hahapicture.util.BitmapCallback2;

class ShareBitmapCallback implements BitmapCallback2 {
	final WXEntryActivity activity;
	final int shareType;
	final String title, defaultTitle, summary;

	ShareBitmapCallback(WXEntryActivity activity, int shareType,  String title,
			String defaultTitle, String summary) {
		this.activity = activity;
		this.shareType = shareType;
		this.title = title;
		this.defaultTitle = defaultTitle;
		this.summary = summary;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String source) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		// Only 101, sent as an image, and 102, sent as a web page, are handled; any other
		// contentType sends nothing from here.
		switch (activity.contentType) {
		case 101: {
			System.err.println(bitmap.getHeight() + "  " + bitmap.getWidth());
			activity.sendImageToWeixin( shareType, bitmap, activity.note.getImageUrl());
			break;
		}
		case 102: {
			// TextUtils.isEmpty treats both null and "" as empty, so either one falls back to
			// defaultTitle.
			activity.sendWebPageToWeixin( shareType, bitmap,
					TextUtils.isEmpty(title) ? defaultTitle : title, null,
					summary);
			break;
		}

		}
	}

}
