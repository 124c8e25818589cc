/*
 * Handles a delete click for a note. For types 1 and 2 it opens the adapter's delete-action
 * dialog, and for any other type it shows a long toast saying the note cannot be viewed.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.widget.NoteActionHelper;

class DeleteNoteClickListener2 implements View.OnClickListener {
	final PersonCenterAdapter owner;
	final String noteId;
	final int position;
	final Integer commentCount;
	final boolean isGif;
	final int type;
	final int tabIndex;

	DeleteNoteClickListener2(PersonCenterAdapter owner, int type,
			String noteId, int position, int tabIndex, Integer commentCount,
			boolean isGif) {
		this.owner = owner;
		this.type = type;
		this.noteId = noteId;
		this.position = position;
		this.tabIndex = tabIndex;
		this.commentCount = commentCount;
		this.isGif = isGif;
	}

	public void onClick(View arg0) {

		if (type == 2 || type == 1) {
			// The stored position is shifted down by two, so list position 4 reaches the helper as
			// 2.
			NoteActionHelper action = new NoteActionHelper(
					owner.context.getString(R.string.str_mycenter_action_delete),
					owner.context, arg0, owner.handler, owner.tabIndex, noteId,
					position - 2);
			// Two tab indexes reach the helper: the adapter's current one through the constructor
			// and this listener's own through setSelectedIndex.
			action.setSelectedIndex(tabIndex);
			action.setCommentCount(commentCount);
			action.setGif(isGif);
			action.showDialog();
		} else {
			Toast.makeText(owner.context,
					R.string.note_cannot_view,
					Toast.LENGTH_LONG).show();
		}

	}
}
