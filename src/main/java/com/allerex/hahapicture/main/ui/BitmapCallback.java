/*
 * Receives the result of HttpLoadingTask's bitmap load and takes no action on the bitmap or its
 * string.
 */
package com.allerex.hahapicture.main.ui;

import android.graphics.Bitmap;

import com.allerex.hahapicture.util.BitmapCallback2;

class BitmapCallback implements  BitmapCallback2 {
	final HttpLoadingTask task;

	BitmapCallback(HttpLoadingTask paramHttpLoadingTask) {
		this.task = paramHttpLoadingTask;
	}

	@Override
	public void onBitmapLoaded(Bitmap paramBitmap, String paramString) {
	}
}
