/*
 * Callbacks for a loaded drawable, progress, a requested-size check and an error status.
 */
package com.allerex.hahapicture.util;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
	void onDrawable(Drawable drawable);

	void onProgress(int result);

	Boolean isSizeMatch(int reqWidth, int reqHeight);
	
	void onError(int status);
}
