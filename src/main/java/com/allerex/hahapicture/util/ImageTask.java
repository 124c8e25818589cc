/*
 * Pool task behind loadBitmapWithCallback. It loads through loadBitmapWithTaskCallback, which
 * downloads on a disk miss and reports via HandlerProgressListener, caches a non-null bitmap under
 * the URL, then always posts MSG_BITMAP with the bitmap or null.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageTask implements Runnable {

	final AsyncImageLoader3 loader;
	final Context context;
	final String url;
	final int width;
	final int height;
	final Handler handler;
	final String key;

	ImageTask(AsyncImageLoader3 loader, Context context, String url, int width,
			int height, Handler handler, String key) {
		this.loader = loader;
		this.context = context;
		this.url = url;
		this.width = width;
		this.height = height;
		this.handler = handler;
		this.key = key;
	}

	@Override
	public void run() {
		Bitmap bmp = loader.loadBitmapWithTaskCallback(context, url, width,
				height, new HandlerProgressListener(this));
		if (bmp != null) {
			loader.memoryCache.put(url, bmp);
		}
		Message message = handler.obtainMessage(
				AsyncImageLoader3.MSG_BITMAP);
		message.obj = bmp;
		this.handler.sendMessage(message);
	}

}
