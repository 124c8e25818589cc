/*
 * Memory cache of bitmaps by string key, sized at one eighth of the maximum heap in kilobytes; put
 * keeps the first bitmap stored for a key.
 */
package com.allerex.hahapicture.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {
	LruCache<String, Bitmap> cache;

	public BitmapCache() {
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 8;
		cache = new BitmapLruCache(this, cacheSize);
	}


	public Bitmap get(String key){
		return cache.get(key);
	}
	public void put(String key,Bitmap bitmap){
		if(get(key)==null){
			cache.put(key, bitmap);
		}
	}
}
