package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundedImageView;

/**
 * Holds the child views of one note row so they are looked up only once. Every view field starts
 * null; only owner is set here.
 */
class NoteViewHolder3 {
	final PersonCenterAdapter owner;
	RelativeLayout topLayout;
	RelativeLayout bottomLayout;
	RoundedImageView avatarView;
	TextView titleText;
	TextView subtitleText;
	TextView summaryText;
	ImageView badge;
	ImageView picture;
	TextView countText;
	TextView timeText;
	View divider;
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	ImageView icon;
	ImageView arrowIcon;
	ImageView checkIcon;
	ImageView thumbnail;
	RelativeLayout rowLayout;
	RelativeLayout overlayLayout;
	ImageView overlayIcon;
	RelativeLayout footerLayout;
	ImageView footerIcon;
	RelativeLayout loadingLayout;
	ImageView loadingIcon;
	TextView statusText;
	ProgressBar progressBar;

	NoteViewHolder3(PersonCenterAdapter owner) {
		this.owner = owner;
	}
}
