/*
 * Puts a loaded drawable into the list's image view tagged "head_" plus the given id. If no such
 * view exists or the drawable is null, nothing happens.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.allerex.hahapicture.util.DrawableCallback;

class HeadImageCallback2 implements DrawableCallback {
	final PersonCenterAdapter owner;

	HeadImageCallback2(PersonCenterAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onLoaded(Drawable drawable, String noteId) {
		ImageView img = (ImageView) owner.listView
				.findViewWithTag("head_" + noteId);
		if ((img != null) && (drawable != null)) {
			img.setImageDrawable(drawable);
		}
	}

}
