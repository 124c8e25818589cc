/*
 * Replaces the loading screen's whole content with a full-screen image once its bitmap has loaded;
 * a null bitmap leaves the current content as it is.
 */
package com.allerex.hahapicture.main.ui;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.allerex.hahapicture.util.BitmapCallback2;

/**
 * 回调函数
 *
 */
class LoadingImageCallback implements BitmapCallback2 {
	final LoadingActivity activity;
	LoadingImageCallback(LoadingActivity ls)
	{
		activity = ls;
	}
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String picUrl) {
		if (bitmap != null)
		{
			ImageView imageView = new ImageView(activity);
			imageView.setImageBitmap(bitmap);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// FILL_PARENT in both directions together with FIT_XY stretches the bitmap to fill the
			// window, without keeping its aspect ratio.
			ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			imageView.setLayoutParams(params);
			activity.setContentView(imageView);
		}
	}

}
