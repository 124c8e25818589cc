/*
 * Turns loadBitmapWithCacheListener and BitmapTask messages into BitmapCacheListener calls on the
 * Looper of the thread that created it, passing the URL along. START needs an Integer in obj,
 * PROGRESS uses arg1 and arg2, FINISH uses arg1, and BITMAP hands over obj, which is null after a
 * failed load.
 */
package com.allerex.hahapicture.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ProgressBitmapHandler extends Handler {

	final BitmapCacheListener listener;
	final String url;
	final AsyncImageLoader3 loader;

	ProgressBitmapHandler(AsyncImageLoader3 loader,
			BitmapCacheListener listener, String url) {
		this.loader = loader;
		this.listener = listener;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		int index;
		switch (msg.what) {
		case AsyncImageLoader3.MSG_PROGRESS:
			index = msg.arg1;
			int size = msg.arg2;
			listener.onProgress(index, size, url);
			break;
		case AsyncImageLoader3.MSG_FINISH:
			index = msg.arg1;
			listener.onFinish(index, url);
			break;
		case AsyncImageLoader3.MSG_START:
			index = (Integer) msg.obj;
			listener.onStart(index, url);
			break;
		case AsyncImageLoader3.MSG_BITMAP:
			Bitmap bitmap = (Bitmap) msg.obj;
			listener.saveBitmap(bitmap, url);
			break;
		default:
			break;
		}
	}
}
