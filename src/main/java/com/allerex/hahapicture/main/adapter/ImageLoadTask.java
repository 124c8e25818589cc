/*
 * Decodes a scaled bitmap off the main thread and shows it in an image view held only weakly.
 * doInBackground takes the URL, width and height as strings, decodes through BitmapUtil and caches
 * any non-null result under the URL. onPostExecute sets the bitmap only when the task was not
 * cancelled, the view still exists and the adapter still maps that view to this task.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import com.allerex.hahapicture.util.BitmapCache;
import com.allerex.hahapicture.util.BitmapUtil;

class ImageLoadTask extends AsyncTask {
	final PersonCenterAdapter2 owner;
	private final WeakReference imageViewRef;
	private BitmapCache cache;
	String url;
	int width;
	int height;

	public ImageLoadTask(PersonCenterAdapter2 owner, ImageView imgView,
			BitmapCache cache) {
		this.owner = owner;
		imageViewRef = new WeakReference(imgView);
		this.cache = cache;
	}

	protected Bitmap loadBitmap(String... params) {
		url = params[0];
		// Width and height arrive as decimal strings, for example {url, "200", "150"}. A
		// non-numeric value throws NumberFormatException.
		width = Integer.valueOf(params[1]);
		height = Integer.valueOf(params[2]);
		Bitmap bitmap = BitmapUtil.decodeScaled(url, width, height);
		if (bitmap != null) {
			cache.put(url, bitmap);
		}
		return bitmap;
	}

	protected void showBitmap(Bitmap bitmap) {
		if (isCancelled())
			bitmap = null;
		if ((imageViewRef != null) && (bitmap != null)) {
			ImageView imgView = (ImageView) imageViewRef.get();
			ImageLoadTask task = owner.getLoadTask(imgView);
			if ((this == task) && (imgView != null)) {
				imgView.setImageBitmap(bitmap);
			}
		}

	}

	public void cacheBitmap(BitmapCache cache, String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

	protected Object doInBackground(Object[] params) {
		return loadBitmap((String[]) params);
	}

	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}
}
