/*
 * Click handler for the author portrait in followed-list rows; onClick has an empty body, so the
 * tap is ignored.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

class FollowPortraitClickListener implements View.OnClickListener {

	final NoteFollowBinder owner;
	
	FollowPortraitClickListener(NoteFollowBinder paramNoteFollowBinder) {
		owner = paramNoteFollowBinder;
	}
	
	public void onClick(View paramView) {
		
	}

}
