/*
 * Click handler for the oppose area in followed-list rows; onClick has an empty body, so taps have
 * no effect.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

class FollowOpposeClickListener implements View.OnClickListener {

	final NoteFollowBinder owner;

	FollowOpposeClickListener(NoteFollowBinder paramNoteFollowBinder) {
		owner = paramNoteFollowBinder;
	}
	
	@Override
	public void onClick(View v) {
		
		
	}

}
