/*
 * Receives a loaded bitmap, or null when loading failed, with the URL requested.
 */
package com.allerex.hahapicture.util;

import android.graphics.Bitmap;

public interface BitmapCallback2 {
	public void onBitmapLoaded(Bitmap bitmap, String url);
}
