/*
 * Memory index of File objects by string key, capped at one eighth of the maximum heap in
 * kilobytes; put never replaces an existing entry.
 */
package com.allerex.hahapicture.util;

import android.support.v4.util.LruCache;

import java.io.File;

public class FileCache {
	LruCache<String, File> cache;

	public FileCache() {
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 8;
		cache = new FileLruCache(this, cacheSize);
	}


	public File get(String key){
		return cache.get(key);
	}
	public void put(String key,File file){
		if(get(key)==null){
			cache.put(key, file);
		}
	}
}
