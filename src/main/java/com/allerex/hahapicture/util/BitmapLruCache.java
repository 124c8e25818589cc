/*
 * LRU store for BitmapCache that weighs each bitmap by its pixel bytes in kilobytes, e.g. 100x100
 * ARGB_8888 gives 40000/1024 = 39.
 */
package com.allerex.hahapicture.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final BitmapCache owner;

	BitmapLruCache(BitmapCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	protected int entrySize(String key, Bitmap bitmap)
    {
        return (bitmap.getRowBytes() * bitmap.getHeight() / 1024);
    }

	@Override
	protected int sizeOf(String key, Bitmap bitmap)
    {
        return entrySize(key, bitmap);
    }


}
