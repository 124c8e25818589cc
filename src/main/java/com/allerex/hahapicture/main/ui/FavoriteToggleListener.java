/*
 * Toggles the activity-wide pageState flag between 0 and 1 and shows the matching collect icon on
 * the image view it was built with. NoteCursorAdapter sets pageState from a row's collected column
 * before it attaches this listener.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;
import android.widget.ImageView;

import com.allerex.hahapicture.R;

class FavoriteToggleListener implements View.OnClickListener {
	
	final NoteCursorAdapter adapter;
	final ImageView imageView;
	
	FavoriteToggleListener( NoteCursorAdapter adapter, ImageView view ){
		this.adapter = adapter;
		this.imageView = view;
	}
	
	@Override
	public void onClick(View arg0) {
		// Only 0 counts as unset; any other value, such as a non-zero collected flag, is reset to
		// 0 below.
		if( adapter.activity.pageState == 0 ){
			adapter.activity.pageState = 1;
			imageView.setImageDrawable(adapter.activity.getResources().getDrawable( R.drawable.haha_collect_focus_pic ));
		}
		else{
			adapter.activity.pageState = 0;
			imageView.setImageDrawable(adapter.activity.getResources().getDrawable( R.drawable.haha_collect_no_focus_pic ));						
		}
	}
}
