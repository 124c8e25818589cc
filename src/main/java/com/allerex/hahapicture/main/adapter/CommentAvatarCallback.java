/*
 * Delivers a loaded avatar bitmap to the row in listView whose portrait is still tagged with the
 * same url. If that row has scrolled away or been rebound to another url, or the bitmap is null,
 * nothing changes.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allerex.hahapicture.util.BitmapCallback2;

class CommentAvatarCallback implements BitmapCallback2 {

	final CommentAdapter adapter;

	CommentAvatarCallback(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {

		ImageView imageView = (ImageView) this.adapter.listView
				.findViewWithTag(url);
		if (imageView != null && bitmap != null)
			imageView.setImageBitmap(bitmap);
	}

}
