/*
 * Runnable that AsyncImageLoader.submitLoad hands to its executor; run calls loadBitmap and
 * discards the bitmap, so its only lasting effect is the file left in the disk cache.
 */
package com.allerex.hahapicture.util;

import android.content.Context;

class ImageLoadRunnable implements Runnable {
	final Context context;
	final String url;
	final int width, height;
	final AsyncImageLoader outer;
	
	ImageLoadRunnable(AsyncImageLoader o, Context context, String url, int width, int height){		
		this.outer = o;
		this.context = context;
		this.url = url;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {		
		outer.loadBitmap(context, url, width, height);
		
	}
	
}
