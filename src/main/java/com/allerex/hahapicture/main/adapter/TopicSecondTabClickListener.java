/*
 * Switches the second adapter to page type 1 on click. It updates the tab state, stores the type
 * and sends handler message 2, unless page type 1 is already current.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

class TopicSecondTabClickListener implements View.OnClickListener {
	final PersonCenterAdapter2 owner;

	TopicSecondTabClickListener(PersonCenterAdapter2 owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (owner.pageType != 1) {
			owner.updateTabState(1);
			owner.pageType = 1;
			owner.handler.sendEmptyMessage(2);
		}
	}
}
