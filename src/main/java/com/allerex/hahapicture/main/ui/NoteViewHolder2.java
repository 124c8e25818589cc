/*
 * Holds the child views of one list row so NoteCursorAdapter.bindView can reach them through the
 * row tag; newView fills the fields right after inflating the row.
 */
package com.allerex.hahapicture.main.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundedImageView;

class NoteViewHolder2 {

	final HaHaPictureMainActivity_bak activity;
	
	RoundedImageView avatar;
	TextView nickname;
	TextView postTime;
	
	TextView content;
	ImageView picture;
	
	LinearLayout supportLayout;
	TextView supportText;
	TextView supportCount;
	
	LinearLayout opposeLayout;
	TextView opposeText;
	TextView opposeCount;
	
	LinearLayout commentLayout;
	TextView commentText;
	
	ImageView transmitImage;
	ImageView collectImage;
	
	NoteViewHolder2( HaHaPictureMainActivity_bak activity ){
		this.activity = activity;
	}
}
