/*
 * Bitmap drawable that also keeps a weak link to the BitmapLoadTask filling it, so a view showing
 * it can be matched to its current load. Once that task is garbage-collected, getTask returns
 * null.
 */
package com.allerex.hahapicture.main.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class AsyncBitmapDrawable extends BitmapDrawable {

	final HaHaPictureMainActivity_bak activity;

	/**
	 * Weak, so holding this drawable does not keep a finished task in memory.
	 */
	private final WeakReference taskRef;

	public AsyncBitmapDrawable(HaHaPictureMainActivity_bak activity,
			Resources res, Bitmap bitmap, BitmapLoadTask bitmapLoadTask) {
		super(res, bitmap);
		this.activity = activity;
		taskRef = new WeakReference(bitmapLoadTask);
	}

	public AsyncBitmapDrawable(HaHaPictureMainActivity_bak activity,
			Resources res, String filepath, BitmapLoadTask bitmapLoadTask) {
		super(res, filepath);
		this.activity = activity;
		taskRef = new WeakReference(bitmapLoadTask);
	}

	public BitmapLoadTask getTask() {
		return (BitmapLoadTask) taskRef.get();
	}
}
