/*
 * Switches the second adapter to page type 3 on click. It updates the tab state, stores the type
 * and sends handler message 4, unless page type 3 is already current.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

class TopicFourthTabClickListener implements View.OnClickListener {
	final PersonCenterAdapter2 owner;

	TopicFourthTabClickListener(PersonCenterAdapter2 owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (owner.pageType != 3) {
			owner.updateTabState(3);
			owner.pageType = 3;
			owner.handler.sendEmptyMessage(4);
		}
	}
}
