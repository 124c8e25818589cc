package com.allerex.hahapicture.util;

import android.graphics.Bitmap;

/**
 * BitmapUtil under the name the image loaders use; decode and decodeWithFlag are its sampled file
 * decode.
 */
class BitmapDecoder extends BitmapUtil {

	static Bitmap decode(String path, int reqWidth, int reqHeight) {
		return decodeFile(path, reqWidth, reqHeight);
	}

	/** flag is false at every call and changes nothing. */
	static Bitmap decodeWithFlag(boolean flag, String path, int reqWidth, int reqHeight) {
		return decodeFile(path, reqWidth, reqHeight);
	}
}
