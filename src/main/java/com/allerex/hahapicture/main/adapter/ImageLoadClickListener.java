/*
 * Loads an image again when clicked. If the network is connected, it asks the adapter's drawable
 * loader for the URL, handing on the progress callback. It then switches the holder between its
 * success and failure layouts based on the drawable that comes back.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.LoadCallback;

class ImageLoadClickListener implements View.OnClickListener {
	final PersonCenterAdapter2 owner;
	final String url;
	final LoadCallback progressCallback;
	final MixedItemHolder holder;

	ImageLoadClickListener(PersonCenterAdapter2 owner, String url,
			LoadCallback progressCallback, MixedItemHolder holder) {
		this.owner = owner;
		this.url = url;
		this.progressCallback = progressCallback;
		this.holder = holder;
	}

	public void onClick(View arg0) {
		// With no connection the click does nothing, and the layouts stay as they are.
		if (NetworkUtils.checkConnected(owner.context)) {
			Drawable drawable = owner.drawableLoader.loadDrawable(owner.context,
					url, progressCallback);
			if (drawable != null) {
				holder.doingLayout.setVisibility(RelativeLayout.GONE);
				holder.failLayout.setVisibility(RelativeLayout.GONE);
				holder.successLayout.setVisibility(RelativeLayout.VISIBLE);
				holder.pictureImage.setImageDrawable(drawable);
				holder.pictureImage.setVisibility(ImageView.VISIBLE);
			} else {
				holder.doingLayout.setVisibility(RelativeLayout.GONE);
				holder.successLayout.setVisibility(RelativeLayout.GONE);
				holder.failLayout.setVisibility(RelativeLayout.VISIBLE);
			}
		}
	}

}
