/*
 * Opens the note detail screen when the comment area of a hot-list row is tapped, passing the note
 * id, the current tab index and the row's comment count as intent extras.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.view.View;

class CommentClickListener implements View.OnClickListener {

	final NoteHotBinder owner;
	final String noteid;
	final Integer commentnum;
	CommentClickListener(NoteHotBinder p,String paramString, Integer integer) {
		owner = p;
		noteid = paramString;
		commentnum = integer;
	}
	
	public void onClick(View paramView) {
		Intent localIntent = new Intent(owner.activity, HaHaDetailNoteActivity.class);
		// The note id passes through the activity's shared pendingImageUrl field and is read back
		// from there as the extra.
		owner.activity.pendingImageUrl = noteid;
		localIntent.putExtra("current_noteid", owner.activity.pendingImageUrl);
		localIntent.putExtra("current_tabindex", owner.activity.currentTabIndex);
		localIntent.putExtra("current_commentcount", commentnum);
		owner.activity.startActivity(localIntent);
	}
}
