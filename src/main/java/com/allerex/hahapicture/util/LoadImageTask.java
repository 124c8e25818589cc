/*
 * Pool-thread job queued by AsyncImageLoader2.loadAsync: it gets the bitmap through loadBitmap,
 * from the cache file or a download, records it in the loader's imageCache, then posts it to the
 * handler for delivery on the handler's thread.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class LoadImageTask implements Runnable {

	final AsyncImageLoader2 loader;
    final Context context;
    final String url;
    final int width;
    final int height;
    final Handler handler;
	
	LoadImageTask(AsyncImageLoader2 loader, Context context, String url, int width, int height, Handler handler) {
		this.loader = loader;
        this.context = context;
        this.url = url;
        this.width = width;
        this.height = height;
        this.handler = handler;		
	}
	
	@Override
	public void run() {
		Bitmap bitmap = loader.loadBitmap(context, url, width, height);
		// A null result is stored too; its SoftReference returns null, so the next loadAsync for
		// this URL queues a new load.
		loader.imageCache.put(url, new SoftReference(bitmap));
		Message msg = handler.obtainMessage(0, bitmap);
		handler.sendMessage(msg);
	}
}
