/*
 * Loads an image off the UI thread at the requested size and stores it in the shared BitmapCache.
 * On the UI thread it then sets the image on its ImageView, but only if the activity still maps
 * that view to this same task. The view is held weakly, so a pending load does not keep it alive.
 */
package com.allerex.hahapicture.main.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.allerex.hahapicture.util.BitmapCache;
import com.allerex.hahapicture.util.BitmapUtil;

import java.lang.ref.WeakReference;

class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

	final HaHaPictureMainActivity_bak activity;

	private final WeakReference imageViewRef;
	String url;
	int width, height;
	private BitmapCache imageCache;

	public BitmapLoadTask(HaHaPictureMainActivity_bak activity,
			ImageView imageView, BitmapCache cache) {
		this.activity = activity;
		imageViewRef = new WeakReference(imageView);
		imageCache = cache;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// 第一个参数是图片的URl
		// 第二和第三个参数为需要显示的图片的宽和高
		return loadBitmap( params);
	}

	protected Bitmap loadBitmap(String... params) {
		// params must hold the URL, width and height, the last two as decimal strings. Fewer than
		// three elements throws ArrayIndexOutOfBoundsException; a non-number throws
		// NumberFormatException.
		url = params[0];
		width = Integer.valueOf(params[1]);
		height = Integer.valueOf(params[2]);
		// 加载图片，并存入缓存中
		Bitmap bitmap = BitmapUtil.decodeBitmap(url, width, height);
		// A failed decode gives null, which is neither cached nor shown.
		if (bitmap != null) {
			imageCache.putBitmap(url, bitmap);
		}
		return bitmap;

	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		showBitmap(bitmap);
	}

	protected void showBitmap(Bitmap bitmap) {
		// A cancelled task never shows its result, even when decoding finished.
		if (isCancelled()) {
			bitmap = null;
		}
		// 判断当前任务是否仍是该ImageView对应的加载任务
		if (imageViewRef != null && bitmap != null) {
			ImageView imageView = (ImageView) imageViewRef.get();
			BitmapLoadTask bitmapDownloadTask = activity
					.getImageLoadTask(imageView);
			// 相同就把加载的图片显示
			if (this == bitmapDownloadTask && imageView != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	public void cacheBitmap(BitmapCache imageCache, String url, Bitmap bitmap) {
		imageCache.putBitmap(url, bitmap);

	}
}
