package com.allerex.hahapicture.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Cache files as PictureStore places them, and a plain file copy.
 */
public class StorageUtils {

	public static File getCacheFile(Context context, String name) {
		return PictureStore.getCacheFile(context, name);
	}

	/**
	 * Copies src over dst. A failure is printed and leaves dst as far as it got.
	 */
	public static void copyFile(String src, String dst) {
		try {
			AssetInstaller.copyFileToPath(dst, src);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
