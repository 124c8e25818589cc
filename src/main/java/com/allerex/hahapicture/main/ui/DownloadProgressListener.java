/*
 * Download callbacks for a file fetched by the detail activity. Start and progress events show and
 * advance gifProgress, and a saved file is shown as the big picture before the bar is hidden.
 * Every UI change is skipped unless isTopActivityDetailNote returns true.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

import com.allerex.hahapicture.util.CacheListener;

import java.io.File;

class DownloadProgressListener implements CacheListener {

	DownloadProgressListener(HaHaGoodPageDetailActivity activity){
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
			// Progress is reset to 0 so a previous download's value does not show before the first
			// update.
			activity.gifProgress.setProgress(0);
			activity.gifProgress.setMax(maxProgress);
		}
	}

	@Override
	public void saveFile(File file, String key) {
		if(activity.isTopActivityDetailNote()){
			// The picture is loaded from the saved file's path, then the bar is hidden.
			activity.showBigPicture(file.getPath());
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
