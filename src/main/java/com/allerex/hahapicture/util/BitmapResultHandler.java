/*
 * Delivers a loaded bitmap and its URL to a BitmapCallback2 on the Looper of the thread that built
 * it; every message is treated as a result, whatever its what, and obj may be null.
 */
package com.allerex.hahapicture.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapResultHandler extends Handler {

	final BitmapCallback2 callback;
	final String url;
	final AsyncImageLoader3 loader;

	BitmapResultHandler(AsyncImageLoader3 loader, BitmapCallback2 callback,
			String url) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message message) {
		callback.onBitmapLoaded((Bitmap) message.obj, url);
	}
}
