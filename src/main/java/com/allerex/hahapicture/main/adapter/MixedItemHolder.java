/*
 * Holds references to the views of one row for PersonCenterAdapter2, the host it is built with.
 * The fields form an author header with portrait, nickname and post time, and a picture with its
 * content text and marks. They also include a menu with support and comment icons and their texts.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundedImageView;

class MixedItemHolder {
	final PersonCenterAdapter2 host;

	MixedItemHolder(PersonCenterAdapter2 host) {
		this.host = host;
	}

	RelativeLayout authorLayout;
	RoundedImageView portrait;
	TextView nickname;
	TextView postTime;
	ImageView pictureImage;
	TextView content;
	LinearLayout infoActionLayout;

	/**
	 * The loadLayout group also holds three layouts named for success, in-progress and failure,
	 * along with a progress bar and a failure image and text.
	 */
	RelativeLayout loadLayout;
	ImageView gifMark;
	ImageView tagImage;
	LinearLayout menuActionLayout;
	ImageView supportImage;
	TextView supportText;
	ImageView commentImage;
	TextView commentText;

	View divider;
	RelativeLayout successLayout;
	ImageView longPicMark;

	RelativeLayout doingLayout;
	ImageView hintImage;
	ProgressBar progressBar;

	RelativeLayout failLayout;
	ImageView failImage;
	TextView failText;

	RelativeLayout actionLayout;

}
