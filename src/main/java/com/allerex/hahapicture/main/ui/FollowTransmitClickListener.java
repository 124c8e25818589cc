/*
 * Click handler for the transmit icon in followed-list rows; onClick has an empty body, so taps do
 * nothing.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

class FollowTransmitClickListener implements View.OnClickListener {

	final NoteFollowBinder owner;
	FollowTransmitClickListener(NoteFollowBinder owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
	}

}
