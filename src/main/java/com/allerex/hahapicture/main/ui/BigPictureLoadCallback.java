/*
 * Drives the big-picture screen's progress bar and photo view from image-loading events for one
 * activity. Every callback first checks isTopActivity, so events that arrive while the screen is
 * not on top change nothing. A load start locks the screen to portrait and hides the photo behind
 * the progress bar. saveBitmap then releases the orientation and either shows the bitmap or, when
 * it is null, shows a no-network toast and closes the screen.
 */
package com.allerex.hahapicture.main.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.util.BitmapCacheListener;

/**
 * 回调函数
 *
 */
class BigPictureLoadCallback implements BitmapCacheListener {
	/**
	 * The screen whose progressBar, photoView and progressLayout fields each callback writes to
	 * directly.
	 */
	final HaHaShowBigPictureActivity activity;
	BigPictureLoadCallback(HaHaShowBigPictureActivity bp)
	{
		activity = bp;
	}
	@Override
	public Boolean onProgress(final int progress, final int max,
			String picUrl) {
		if (activity.isTopActivity())
		{
			activity.progressBar.setVisibility(View.VISIBLE);
			// hide imageView while change image
			activity.photoView.setVisibility(View.GONE);
			// update loading progress
			activity.progressBar.setMax(max);
			activity.progressBar.setProgress(progress);
		}
		return false;
	}

	@Override
	public void onStart(final int progress, String picUrl) {
		if (activity.isTopActivity()) {
			// Portrait stays locked for the whole load and is released to unspecified only in
			// saveBitmap.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (progress == 0) {
				// hide imageView
				activity.photoView.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.GONE);
			}
			// hide imageView while change image
			activity.photoView.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.VISIBLE);

			// clear loading progress
			activity.progressBar.setProgress(0);
			// update loading progress
			activity.progressBar.setMax(progress);
		}
	}

	@Override
	public void saveBitmap(final Bitmap bitmap, String picUrl) {
		if (activity.isTopActivity())
		{
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			// show imageView
			activity.photoView.setVisibility(View.VISIBLE);
			if (activity.progressLayout != null)
				activity.progressLayout.setVisibility(View.GONE);
			// A null bitmap is treated as a failed download: the screen shows a toast and finishes
			// instead of displaying anything.
			if (bitmap != null)
			{
				activity.photoView.setImageBitmap(bitmap);
			}
			else
			{
				Toast.makeText(activity, R.string.str_net_not_connect, Toast.LENGTH_SHORT).show();
				activity.photoView.setImageBitmap(null);
				activity.finish();
			}
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFinish(final int progress, String picUrl) {
		if (activity.isTopActivity())
		{
			// show imageView
			activity.photoView.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public Boolean checkStorage() {
		return null;
	}

}
