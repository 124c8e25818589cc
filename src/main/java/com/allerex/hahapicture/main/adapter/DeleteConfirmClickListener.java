/*
 * On click, opens the adapter's delete-action dialog for one note, passing the adapter's context,
 * handler and tab index along with the note id and an adjusted position.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.widget.NoteActionHelper;

class DeleteConfirmClickListener implements View.OnClickListener {
	final PersonCenterAdapter owner;
	final String govStatus;
	final String noteId;
	final int position;

	DeleteConfirmClickListener(PersonCenterAdapter owner, String noteId,
			int position, String govStatus) {
		this.owner = owner;
		this.govStatus = govStatus;
		this.noteId=noteId;
		this.position = position;
	}

	public void onClick(View arg0) {

		// The position handed to the helper is two less than the one stored, so position 5 becomes
		// 3.
		NoteActionHelper action = new NoteActionHelper(
				owner.context.getString(R.string.str_mycenter_action_delete),
				owner.context, arg0, owner.handler, owner.tabIndex,noteId,
				position - 2);
		// The govStatus string is passed to the helper as its comment id.
		action.setCommentId(govStatus);
		action.showDialog();

	}
}
