package com.allerex.hahapicture.main.ui;

import android.view.View;
import android.widget.ImageView;

import com.allerex.hahapicture.R;

/**
 * Flips the shared pageState and swaps the icon to match. Nothing is saved.
 */
class FollowCollectClickListener implements View.OnClickListener {

	final NoteFollowBinder owner;
	final ImageView collectIcon;
	FollowCollectClickListener(NoteFollowBinder owner,ImageView imageView) {
		this.owner = owner;
		this.collectIcon = imageView;
	}
	
	@Override
	public void onClick(View v) {
		// Only 0 counts as not collected, so any other value switches to 0.
		if (owner.activity.pageState == 0) {
			owner.activity.pageState = 1;
			collectIcon.setImageDrawable(owner.activity.getResources().getDrawable(
					R.drawable.haha_collect_focus_pic));					
				} else {
			owner.activity.pageState = 0;
			collectIcon.setImageDrawable(owner.activity.getResources().getDrawable(
					R.drawable.haha_collect_no_focus_pic));	
		}
	}
}
