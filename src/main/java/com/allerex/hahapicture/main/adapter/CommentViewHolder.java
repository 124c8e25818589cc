/*
 * Caches the child views of one comment row, so CommentAdapter looks them up only when a row is
 * inflated. CommentLikeClickListener keeps the holder so it can animate supportAddCount.
 */
package com.allerex.hahapicture.main.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundedImageView;

class CommentViewHolder {
	final CommentAdapter adapter;

	CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	LinearLayout actionLayout;
	RoundedImageView authorPortrait;
	TextView authorNickname;
	TextView authorPostTime;
	TextView noteContent;
	ImageView transmitImage;
	ImageView supportImage;
	TextView supportAddCount;
	TextView supportNumber;
	/**
	 * titleLayout, titleImage and titleLabel form the hottest or newest header, which is hidden on
	 * every other row.
	 */
	RelativeLayout titleLayout;
	ImageView titleImage;
	TextView titleLabel;
}
