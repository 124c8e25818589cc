/*
 * Runs on a pool thread for loadBitmapWithCacheListener. It downloads and decodes the picture via
 * downloadBitmap, relaying progress through BitmapCallback3, stores a non-null result in the
 * memory cache under the URL, then always posts MSG_BITMAP, with a null bitmap on failure, so the
 * listener hears back either way.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapTask implements Runnable {

	final AsyncImageLoader3 loader;
	final Context context;
	final String url;
	final Handler handler;
	final String key;

	BitmapTask(AsyncImageLoader3 loader, Context context, String url,
			Handler handler, String key) {
		this.loader = loader;
		this.context = context;
		this.url = url;
		this.handler = handler;
		this.key = key;
	}

	@Override
	public void run() {
		Bitmap bitmap = loader.downloadBitmap(context, url,
				new BitmapCallback3(this));
		if (bitmap != null) {
			loader.memoryCache.put(url, bitmap);
		}

		Message message = handler.obtainMessage(AsyncImageLoader3.MSG_BITMAP);
		message.obj = bitmap;
		this.handler.sendMessage(message);
	}

}
