package com.allerex.hahapicture.util;

import java.io.File;

/**
 * The same operations as BitmapCacheListener, but saving a File rather than a Bitmap.
 */
public interface CacheListener {
	public Boolean containsImage(int id, int width, String url);

	public void updateImage(int id, String url);

	public void removeImage(int id, String url);

	public void saveFile(File file, String path);

	public Boolean checkStorage();
}
