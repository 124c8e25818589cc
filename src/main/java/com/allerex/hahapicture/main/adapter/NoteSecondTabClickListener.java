package com.allerex.hahapicture.main.adapter;

import android.view.View;

/**
 * Switches the adapter to tab 1 on click. It marks the tab, records the index and sends handler
 * message 2, unless tab 1 is already current.
 */
class NoteSecondTabClickListener implements View.OnClickListener {
	final PersonCenterAdapter owner;

	NoteSecondTabClickListener(PersonCenterAdapter owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (owner.tabIndex != 1) {
			owner.setTabSelected(1);
			owner.tabIndex = 1;
			owner.handler.sendEmptyMessage(2);
		}
	}

}
