/*
 * Opens the big picture screen for a hot-list note when its picture is tapped, but only while the
 * network is connected. The intent carries the large picture key, the GIF flag, and the on-screen
 * size of the thumbnail.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;

class PictureClickListener implements View.OnClickListener {

	final NoteHotBinder owner;
	final String imagePath;
	final NoteViewHolder2 holder;
	final boolean isGif;
	
	PictureClickListener(NoteHotBinder paramNoteHotBinder,String paramString, NoteViewHolder2 p,boolean gif) {
		owner = paramNoteHotBinder;
		imagePath = paramString;
		holder = p;
		isGif = gif;
	}
	
	public void onClick(View v) {
		if (NetworkUtils.checkConnected(owner.activity)) {
			Intent intent = new Intent(owner.activity, HaHaShowBigPictureActivity.class);
			String path = imagePath;
			intent.putExtra("imgPath", path);
			// Width and height are read at click time from the visible thumbnail; a 720 by 480
			// thumbnail sends 720 and 480.
			int width = holder.picture.getWidth();
			int height = holder.picture.getHeight();
			intent.putExtra("width", width);
			intent.putExtra("height", height);
			intent.putExtra("isgif", isGif);
			owner.activity.startActivity(intent);
		}
	}
}
