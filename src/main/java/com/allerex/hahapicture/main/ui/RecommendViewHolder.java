/*
 * Holds the title and image views that RecommendAdapter looks up for one row.
 */
package com.allerex.hahapicture.main.ui;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendViewHolder {
	final RecommendAdapter adapter;
	TextView textView;
	ImageView imageView;

	RecommendViewHolder(RecommendAdapter adapter) {
		this.adapter = adapter;
	}
}
