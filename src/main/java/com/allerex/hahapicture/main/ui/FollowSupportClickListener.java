/*
 * Click handler for the support area in followed-list rows; onClick has an empty body, so taps
 * have no effect.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

class FollowSupportClickListener implements View.OnClickListener {

	final NoteFollowBinder owner;

	FollowSupportClickListener(NoteFollowBinder paramNoteFollowBinder) {
		owner = paramNoteFollowBinder;
	}
	
	@Override
	public void onClick(View v) {

	}

}
