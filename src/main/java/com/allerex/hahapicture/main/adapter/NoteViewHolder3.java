/*
 * Holds references to the views of one note row in the first adapter: the author area, the text
 * fields, the action icons, and the picture with its loading, success and failure layouts and
 * progress bar. It has no behaviour of its own, and every view field stays null until assigned.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundedImageView;

class NoteViewHolder3 {
	final PersonCenterAdapter owner;
	RelativeLayout authorLayout;
	RelativeLayout actionLayout;
	RoundedImageView portrait;
	TextView nickname;
	TextView postTime;
	TextView content;
	ImageView badge;
	ImageView supportImage;
	TextView commentText;
	TextView supportText;
	View divider;
	LinearLayout infoActionLayout;
	LinearLayout menuActionLayout;
	ImageView commentImage;
	ImageView tagImage;
	ImageView gifMark;
	ImageView pictureImage;
	RelativeLayout loadLayout;
	RelativeLayout successLayout;
	ImageView longPicMark;
	RelativeLayout doingLayout;
	ImageView hintImage;
	RelativeLayout failLayout;
	ImageView failImage;
	TextView failText;
	ProgressBar progressBar;

	NoteViewHolder3(PersonCenterAdapter owner) {
		this.owner = owner;
	}
}
