/*
 * Switches the adapter to tab 0 on click. It marks the tab, records the index and sends handler
 * message 1, unless tab 0 is already current.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

class NoteFirstTabClickListener implements View.OnClickListener {
	final PersonCenterAdapter owner;

	NoteFirstTabClickListener(PersonCenterAdapter owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (owner.tabIndex != 0) {
			owner.setTabSelected(0);
			owner.tabIndex = 0;
			owner.handler.sendEmptyMessage(1);
		}
	}

}
