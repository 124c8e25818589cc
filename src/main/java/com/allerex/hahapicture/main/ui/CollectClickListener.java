/*
 * Flips a hot-list note's collected state when its collect icon is tapped. It works out the new
 * state from the one captured at bind time, shows the matching icon, points the activity's shared
 * pendingImageUrl at the note, and saves the record for the current user through configManager.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;
import android.widget.ImageView;

import com.allerex.hahapicture.R;

class CollectClickListener implements View.OnClickListener {

	final NoteHotBinder owner;
	final int collectState;	
	final ImageView collectIcon;
	final String noteId;
	
	CollectClickListener(NoteHotBinder paramNoteHotBinder,int isCollectState,ImageView image,String isNodeId) {
		owner = paramNoteHotBinder;
		collectState = isCollectState;
		collectIcon = image;
		noteId = isNodeId;
	}
	
	public void onClick(View paramView) {		
		// collectState is final, so until the row is bound again every click computes the same new
		// state: a row bound with 0 always yields 1.
		if (collectState == 0) {
			owner.activity.pageState = 1;
			collectIcon.setImageDrawable(owner.activity.getResources().getDrawable(
			R.drawable.haha_collect_focus_pic));					
		} else {
			owner.activity.pageState = 0;
			collectIcon.setImageDrawable(owner.activity.getResources().getDrawable(
					R.drawable.haha_collect_no_focus_pic));					
		}
		owner.activity.pendingImageUrl = noteId;
		owner.activity.configManager.saveRecord(owner.activity, noteId,
				owner.activity.userId, owner.activity.pageState);			
	}
}
