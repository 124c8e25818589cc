/*
 * Bitmap cache callbacks for the detail activity. Start and progress events show and advance
 * gifProgress, and saving or finishing hides it, each only while isTopActivityDetailNote returns
 * true. The saved bitmap itself is not displayed by this listener.
 */
package com.allerex.hahapicture.main.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.allerex.hahapicture.util.BitmapCacheListener;

class ImageDownloadListener implements BitmapCacheListener {

	ImageDownloadListener(HaHaGoodPageDetailActivity activity){
		this.activity = activity;
	}
	
	final HaHaGoodPageDetailActivity activity;



	@Override
	public Boolean checkStorage() {
		return null;
	}

	@Override
	public Boolean onProgress(int progress, int maxProgress, String id) {
		if(activity.isTopActivityDetailNote()){
			activity.gifProgress.setVisibility(View.VISIBLE);
			activity.gifProgress.setMax(maxProgress);
			activity.gifProgress.setProgress(progress);
		}
		// Progress updates always answer false.
		return Boolean.valueOf(false);
	}

	@Override
	public void onStart(int maxProgress, String key) {
		if(activity.isTopActivityDetailNote()){
			activity.gifProgress.setVisibility(View.VISIBLE);
			activity.gifProgress.setProgress(0);
			activity.gifProgress.setMax(maxProgress);
		}
	}

	@Override
	public void saveBitmap(Bitmap bitmap, String key) {
		if(activity.isTopActivityDetailNote()){
			activity.gifProgress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFinish(int progress, String key) {
		if(activity.isTopActivityDetailNote()){
			activity.gifProgress.setVisibility(View.GONE);
		}
		
	}

}
