package com.allerex.hahapicture.main.ui;

import android.view.View;
import android.widget.ImageView;

import com.allerex.hahapicture.R;

/**
 * Toggles collection of one note, starting from the state captured at bind time, swaps the icon
 * to match and saves the new state for the note.
 */
class FollowCollectClickListener implements View.OnClickListener {

	final NoteFollowBinder owner;
	final int collectState;
	final ImageView collectIcon;
	final String noteId;
	FollowCollectClickListener(NoteFollowBinder owner,int isCollectState,ImageView imageView,String isNodeId) {
		this.owner = owner;
		this.collectState = isCollectState;
		this.collectIcon = imageView;
		this.noteId = isNodeId;
	}
	
	@Override
	public void onClick(View v) {
		// Only 0 counts as not collected, so any other value switches to 0.
		if (collectState == 0) {
			owner.activity.pageState = 1;
			collectIcon.setImageDrawable(owner.activity.getResources().getDrawable(
					R.drawable.haha_collect_focus_pic));					
				} else {
			owner.activity.pageState = 0;
			collectIcon.setImageDrawable(owner.activity.getResources().getDrawable(
					R.drawable.haha_collect_no_focus_pic));	
		}
		owner.activity.configManager.saveRecord(owner.activity, noteId,
				owner.activity.userId, owner.activity.pageState);
	}
}
