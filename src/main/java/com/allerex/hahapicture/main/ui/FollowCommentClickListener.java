/*
 * Opens the note detail screen for one row of the followed list. Only the note id is passed;
 * unlike the hot list, no tab index or comment count is sent.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.view.View;

class FollowCommentClickListener implements View.OnClickListener {
	
	final NoteFollowBinder owner;
	final String noteId;
	
	FollowCommentClickListener(NoteFollowBinder paramNoteFollowBinder,String noteid) {
		owner = paramNoteFollowBinder;
		noteId = noteid;
	}
	
	public void onClick(View paramView) {
		Intent localIntent = new Intent(owner.activity, HaHaDetailNoteActivity.class);
		localIntent.putExtra("current_noteid", noteId);
		owner.activity.startActivity(localIntent);
	}
}
