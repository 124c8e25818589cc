/*
 * Receives a loaded bitmap and a string naming its source; display passes it to BitmapWorkerTask,
 * which keeps it as listener.
 */
package com.allerex.hahapicture.util;

import android.graphics.Bitmap;

public interface BitmapCallback {
	abstract void onBitmapReady(Bitmap bitmap, String source);
}
