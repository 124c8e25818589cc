/*
 * On click, asks the adapter to load user info for the string passed in at construction.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

class HeadClickListener implements View.OnClickListener {
	final PersonCenterAdapter owner;
	final String noteId;

	HeadClickListener(PersonCenterAdapter owner, String headUrl) {
		this.owner = owner;
		this.noteId = headUrl;
	}

	public void onClick(View arg0) {
		owner.loadUserInfo(noteId);
	}
}
