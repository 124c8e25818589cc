package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;

import com.allerex.hahapicture.main.data.UserProfile;
import com.allerex.hahapicture.main.ui.HaHaShowBigPictureActivity;

/**
 * Opens the big picture with the same extras as PictureTouchListener and ImageClickListener; the
 * keys must stay the same in all three. width and height carry bigWidth and bigHeight.
 */
class PictureClickListener implements View.OnClickListener {
	final String url;
	final UserProfile item;
	final int width;
	final int height;
	final boolean isGif;
	final PictureAdapter adapter;
	PictureClickListener(PictureAdapter aadapter,final String url,final UserProfile item, int width, int height,final boolean isGif) {
		this.adapter = aadapter;
		this.url = url;
		this.item = item;
		this.width = width;
		this.height = height;
		this.isGif = isGif;
	}
	
	@Override
    public void onClick(View v) {
		Intent intent = new Intent(adapter.context, HaHaShowBigPictureActivity.class);
	    intent.putExtra("imgPath", url);
	    intent.putExtra("littlePic", item.getListUrl());
	    intent.putExtra("width", width);
	    intent.putExtra("height", height);
	    intent.putExtra("noteId", item.getName());
	    intent.putExtra("isgif", isGif);
	    adapter.context.startActivity(intent);
    }
	
}
