/*
 * BitmapDrawable that also keeps a weak reference to the ImageLoadTask loading into it, and can be
 * built from either a bitmap or a file path. getTask returns that task, or null if the task was
 * null or has since been garbage collected.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class WeakBitmapDrawable extends BitmapDrawable {

	final PersonCenterAdapter2 owner;
	private final WeakReference taskRef;

	public WeakBitmapDrawable(PersonCenterAdapter2 owner, Resources res,
			Bitmap bitmap, ImageLoadTask task) {
		super(res, bitmap);
		this.owner = owner;
		taskRef = new WeakReference(task);
	}

	public WeakBitmapDrawable(PersonCenterAdapter2 owner, Resources res,
			String filepath, ImageLoadTask task) {
		super(res, filepath);
		this.owner = owner;
		taskRef = new WeakReference(task);
	}

	public ImageLoadTask getTask() {
		return ((ImageLoadTask) taskRef.get());
	}
}
