/*
 * Opens the big picture screen when a touch on the gif view ends, passing the same extras as
 * ImageClickListener and PictureClickListener.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.allerex.hahapicture.main.data.UserProfile;
import com.allerex.hahapicture.main.ui.HaHaShowBigPictureActivity;

class PictureTouchListener implements View.OnTouchListener {
	final String url;
	final UserProfile item;
	final int width;
	final int height;
	final boolean isGif;
	final PictureAdapter adapter;
	
	PictureTouchListener(PictureAdapter aadapter,final String url,final UserProfile item, int width, int height,final boolean isGif) {
		this.adapter = aadapter;
		this.url = url;
		this.item = item;
		this.width = width;
		this.height = height;
		this.isGif = isGif;
	}
	
	@Override
    public boolean onTouch(View v, MotionEvent e) {
		// Only ACTION_UP starts the screen; down and move events pass through untouched.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			Intent intent = new Intent(adapter.context, HaHaShowBigPictureActivity.class);
			intent.putExtra("imgPath", url);
			intent.putExtra("littlePic", item.getListUrl());
			intent.putExtra("width", width);
			intent.putExtra("height", height);
			intent.putExtra("noteId", item.getName());
			intent.putExtra("isgif", isGif);
			adapter.context.startActivity(intent);
			
		}
		// Returning false leaves the event to the view, so the click listener getView also sets on
		// the gif view still receives it.
		return false;
    }
	
}
