/*
 * Click handler for the author portrait in hot-list rows; onClick has an empty body, so taps have
 * no effect.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

class PortraitClickListener implements View.OnClickListener {
	
	final NoteHotBinder owner;
	
	PortraitClickListener(NoteHotBinder paramNoteHotBinder) {
		owner = paramNoteHotBinder;
	}
	
	public void onClick(View paramView) {
	}
	
}
