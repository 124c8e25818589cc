/*
 * Same download and storage callbacks as BitmapCacheListener, but the result arrives as a File
 * instead of a Bitmap.
 */
package com.allerex.hahapicture.util;

import java.io.File;

public interface CacheListener {
	public Boolean onProgress(int current, int total, String url);

	public void onFinish(int total, String url);

	public void onStart(int total, String url);

	public void saveFile(File file, String path);

	public Boolean checkStorage();
}
