/*
 * Holds the views of one topic row for the second adapter. Its constructor is private, so only
 * code inside this class can create an instance.
 */
package com.allerex.hahapicture.main.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TopicViewHolder {
	final PersonCenterAdapter2 owner;
	RelativeLayout root;
	ImageView thumbnail;
	TextView titleText;
	TextView summaryText;
	TextView countText;
	ImageView badge;
	TextView tagText;

	private TopicViewHolder(PersonCenterAdapter2 owner) {
		this.owner = owner;
	}
}
