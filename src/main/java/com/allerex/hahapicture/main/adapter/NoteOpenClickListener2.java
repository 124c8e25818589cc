/*
 * On click, for note types 1 and 2, fetches the GroupInfo at the stored position. It then asks the
 * adapter to load more items with its banner, the note id, the comment count and the GIF flag. Any
 * other type shows a long toast saying the note cannot be viewed.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.GroupInfo;

class NoteOpenClickListener2 implements View.OnClickListener {
	final PersonCenterAdapter owner;
	final int type;
	final String noteId;
	final int position;
	final Integer commentCount;
	final boolean isGif;

	NoteOpenClickListener2(PersonCenterAdapter owner, int type, int position,
			String noteId, Integer commentCount, boolean isGif) {

		this.owner = owner;
		this.type = type;
		this.position = position;
		this.noteId = noteId;
		this.commentCount = commentCount;
		this.isGif = isGif;
	}

	public void onClick(View arg0) {

		if (type == 2 || type == 1) {

			GroupInfo groupInfo = (GroupInfo) owner.getItem(position);
			owner.loadMoreItems(groupInfo.getBanner(), noteId, commentCount,
					isGif);

		} else {
			Toast.makeText(owner.context,
					R.string.note_cannot_view, Toast.LENGTH_LONG)
					.show();
		}

	}
}
