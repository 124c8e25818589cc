/*
 * Turns ImageTask messages into ExtendedCallback calls on the Looper of the thread that created
 * it, adding the URL and the extra value, which is the index passed to loadBitmapWithCallback.
 */
package com.allerex.hahapicture.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CallbackBitmapHandler extends Handler {

	final ExtendedCallback listener;
	final String url;
	final int extra;
	final AsyncImageLoader3 loader;

	CallbackBitmapHandler(AsyncImageLoader3 loader,
			ExtendedCallback listener, String url, int extra) {
		this.loader = loader;
		this.listener = listener;
		this.url = url;
		this.extra = extra;
	}

	@Override
	public void handleMessage(Message msg) {
		int index;
		switch (msg.what) {
		case AsyncImageLoader3.MSG_PROGRESS:
			index = msg.arg1;
			int size = msg.arg2;
			listener.onProgress(index, size, url, extra);
			break;
		case AsyncImageLoader3.MSG_FINISH:
			index = msg.arg1;
			listener.onFinish(index, url, extra);
			break;
		case AsyncImageLoader3.MSG_START:
			// MSG_START must carry an Integer in obj; a null obj would fail when unboxed.
			index = (Integer) msg.obj;
			listener.onStart(index, url, extra);
			break;
		case AsyncImageLoader3.MSG_BITMAP:
			Bitmap bitmap = (Bitmap) msg.obj;
			// Sent once per task, with a null bitmap when loading failed.
			listener.saveBitmap(bitmap, url, extra);
			break;
		default:
			break;
		}
	}
}
