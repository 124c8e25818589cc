/*
 * Switches the second adapter to page type 0 on click. It updates the tab state, stores the type
 * and sends handler message 1, unless page type 0 is already current.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

class TopicFirstTabClickListener implements View.OnClickListener {
	final PersonCenterAdapter2 owner;

	TopicFirstTabClickListener(PersonCenterAdapter2 owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (owner.pageType != 0) {
			owner.updateTabState(0);
			owner.pageType = 0;
			owner.handler.sendEmptyMessage(1);
		}
	}
}
