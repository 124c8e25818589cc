/*
 * Caches one share row's name and icon views; stored as the row's tag.
 */
package com.allerex.hahapicture.wxapi;

import android.widget.ImageView;
import android.widget.TextView;

class ShareViewHolder {
	final ShareAdapter adapter;
	ShareViewHolder(ShareAdapter adpt) {
		adapter = adpt;
	}

	TextView nameView;
	ImageView iconView;
}
