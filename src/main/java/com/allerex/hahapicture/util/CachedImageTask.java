/*
 * Runnable that serves one image URL on the owner's executor, decoding a non-empty cached file
 * through the owner's safe decode path or else downloading and caching it asynchronously, passing
 * the handler along.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.os.Handler;

import java.io.File;

class CachedImageTask implements Runnable{
	final ImageLoader owner;
	private Context context;
	private String url;
	private File file;
	private Handler handler;
	
	public CachedImageTask(ImageLoader owner,
			Context context,
			String url,
			File file,
			Handler handler) {
		this.owner = owner;
		this.context = context;
		this.url = url;

		this.file = file;
		this.handler = handler;
	}

	@Override
	public void run() {
		// A null URL acts as a stop signal: it interrupts this worker and shuts down the owner's
		// shared executor.
		if (url == null) {
            Thread.currentThread().interrupt();
            owner.executor.shutdown();
		} else {
			if (file.exists()&&file.length()!=0) {
				owner.decodeBitmapFromFileSafe(file, handler, url);
			} else {
				owner.loadAndCacheBitmapAsync(context, url, handler);
			}
			System.gc();
		}
        
	}
	
}
