/*
 * Puts a loaded drawable into the image view in the adapter's list that is tagged "head_" plus the
 * member id.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.allerex.hahapicture.util.DrawableCallback;

class AvatarImageCallback implements DrawableCallback {
	final PersonCenterAdapter owner;

	AvatarImageCallback(PersonCenterAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onLoaded(Drawable drawable, String memberId) {
		ImageView img = (ImageView) owner.listView
				.findViewWithTag("head_" + memberId);
		// If no view carries that tag, or loading gave no drawable, nothing changes.
		if ((img != null) && (drawable != null)) {
			img.setImageDrawable(drawable);
		}
	}
}
