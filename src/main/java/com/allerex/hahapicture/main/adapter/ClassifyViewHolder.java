/*
 * Holds the views of one classify row: the rounded image, the title and description texts, and
 * five level icons that ClassifyAdapter.getView fills from left to right.
 */
package com.allerex.hahapicture.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundedImageView;

class ClassifyViewHolder {
	final ClassifyAdapter adapter;

	ClassifyViewHolder(ClassifyAdapter adapter) {
		this.adapter = adapter;
	}

	RoundedImageView image;
	ImageView level0;
	ImageView level1;
	ImageView level2;
	ImageView level3;
	ImageView level4;
	TextView title;
	TextView description;
}
