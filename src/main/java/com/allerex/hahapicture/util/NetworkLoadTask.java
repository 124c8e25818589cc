/*
 * Pool task behind loadBitmapWithBitmapCallback. It calls the blocking loadBitmap, which downloads
 * only with an active network, caches a non-null result under the URL, and posts what 0 with the
 * bitmap or null, which BitmapResultHandler passes to onBitmapLoaded.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class NetworkLoadTask implements Runnable {

	final AsyncImageLoader3 loader;
	final Context context;
	final String url;
	final int width;
	final int height;

	final String key;
	final Handler handler;

	NetworkLoadTask(AsyncImageLoader3 loader, Context context, String url,
			int width, int height, String key, Handler handler) {
		this.loader = loader;
		this.context = context;
		this.url = url;
		this.width = width;
		this.height = height;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bmp = loader.loadBitmap(context, url, width, height);
		if (bmp != null) {
			loader.memoryCache.put(url, bmp);
		}
		Message message = handler.obtainMessage(0, bmp);
		handler.sendMessage(message);
	}

}
