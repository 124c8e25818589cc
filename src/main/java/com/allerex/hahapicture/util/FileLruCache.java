/*
 * LRU store for FileCache that weighs each file by its length in whole kilobytes, so files under
 * 1024 bytes count as zero.
 */
package com.allerex.hahapicture.util;

import android.support.v4.util.LruCache;

import java.io.File;

class FileLruCache extends LruCache<String, File> {
	final FileCache owner;

	FileLruCache(FileCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	protected int entrySize(String key, File file)
    {
		return (int) (file.length()/ 1024);
    }

	@Override
	protected int sizeOf(String key, File file)
    {
		return entrySize(key, file);
    }


}
