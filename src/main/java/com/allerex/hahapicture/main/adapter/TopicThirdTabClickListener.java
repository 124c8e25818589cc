/*
 * Switches the second adapter to page type 2 on click. It updates the tab state, stores the type
 * and sends handler message 3, unless page type 2 is already current.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

class TopicThirdTabClickListener implements View.OnClickListener {
	final PersonCenterAdapter2 owner;

	TopicThirdTabClickListener(PersonCenterAdapter2 owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (owner.pageType != 2) {
			owner.updateTabState(2);
			owner.pageType = 2;
			owner.handler.sendEmptyMessage(3);
		}
	}
}
