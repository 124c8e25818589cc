package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundedImageView;

/**
 * Field holder for one row's views, grouped as header, content, actions, progress, empty state and
 * footer. host links it to its adapter, and the fields are filled from outside.
 */
class MixedItemHolder {
	final PersonCenterAdapter2 host;

	MixedItemHolder(PersonCenterAdapter2 host) {
		this.host = host;
	}

	RelativeLayout headerLayout;
	RoundedImageView avatar;
	TextView titleView;
	TextView subtitleView;
	ImageView levelIcon;
	TextView timeView;
	LinearLayout tagLayout;

	RelativeLayout contentLayout;
	ImageView coverIcon;
	ImageView playIcon;
	LinearLayout actionLayout;
	ImageView likeIcon;
	TextView likeCountView;
	ImageView shareIcon;
	TextView commentCountView;

	View divider;
	RelativeLayout bottomLayout;
	ImageView badgeIcon;

	RelativeLayout progressLayout;
	ImageView statusIcon;
	ProgressBar progressBar;

	RelativeLayout emptyLayout;
	ImageView emptyIcon;
	TextView emptyView;

	RelativeLayout footerLayout;

}
