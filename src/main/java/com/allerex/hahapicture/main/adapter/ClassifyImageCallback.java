/*
 * An image-load listener for ClassifyAdapter. It ignores progress, loaded and error events, and
 * only onTotal makes the adapter redraw its rows.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;

import com.allerex.hahapicture.util.LoadCallback;

class ClassifyImageCallback implements LoadCallback {

	final ClassifyAdapter adapter;

	ClassifyImageCallback(ClassifyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onProgress(int progress, String url) {

	}

	@Override
	public void onLoaded(Drawable drawable, String url) {

	}

	@Override
	public void onError(int errno, String url) {

	}

	@Override
	public void onTotal(int total, String url) {
		// Redrawing reruns getView for the visible rows, and each of them asks the loader for its
		// image again.
		this.adapter.notifyDataSetChanged();
	}

}
