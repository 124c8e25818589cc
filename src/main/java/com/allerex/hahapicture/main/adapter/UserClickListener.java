/*
 * On click, asks the adapter to load user info for the id string given at construction.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

class UserClickListener implements View.OnClickListener {
	final PersonCenterAdapter owner;
	final String noteId;

	UserClickListener(PersonCenterAdapter owner, String noteId) {
		this.owner = owner;
		this.noteId = noteId;
	}

	public void onClick(View arg0) {
		owner.loadUserInfo(noteId);
	}
}
