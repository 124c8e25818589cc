/*
 * Click handler for the transmit icon in hot-list rows. It checks the connection but does nothing
 * in either case.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;

class TransmitClickListener implements View.OnClickListener {

	final NoteHotBinder owner;
	TransmitClickListener(NoteHotBinder p) {
		owner = p;
	}
	
	@Override
	public void onClick(View v) {
		if (NetworkUtils.checkConnected(owner.activity)) {}
	}

}
