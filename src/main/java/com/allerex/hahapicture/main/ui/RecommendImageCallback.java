/*
 * Load listener passed by RecommendAdapter. Every callback is empty, so progress, errors and later
 * loads change no view, and the stored adapter is not read.
 */
package com.allerex.hahapicture.main.ui;

import android.graphics.drawable.Drawable;

import com.allerex.hahapicture.util.LoadCallback;

class RecommendImageCallback implements LoadCallback {
	final RecommendAdapter adapter;

	RecommendImageCallback(RecommendAdapter recommendAdapter) {
		this.adapter = recommendAdapter;
	}

    @Override
    public void onLoaded(Drawable drawable, String url) {
        // do nothing
    }

    @Override
    public void onError(int resId, String url) {
        // do nothing
    }

    @Override
    public void onTotal(int total, String url) {
        // do nothing
    }

    @Override
    public void onProgress(int current, String url) {
        // do nothing
    }

}
