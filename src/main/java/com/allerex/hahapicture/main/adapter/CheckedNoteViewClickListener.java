/*
 * Click handler that asks the adapter to load the page for one list item, gated on note type. Only
 * types 1 and 2 pass; any other type shows a long note_cannot_view toast.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.GroupInfo;
import com.allerex.hahapicture.main.data.NoteRecord;

class CheckedNoteViewClickListener implements View.OnClickListener{
	
	final int type;
	final boolean isGif;
	final int position;
	final String path;
	final Integer noteId;
	final PersonCenterAdapter2 adapter;

	CheckedNoteViewClickListener(final PersonCenterAdapter2 outer,final int type,final int position,final String path,final Integer noteId,boolean isGif) {
		this.adapter=outer;
		this.type=type;
		this.position=position;
		this.path=path;
		this.noteId=noteId;
		this.isGif=isGif;
	}
	@Override
	public void onClick(View v) {
		if (type != 1 && type != 2) {
			Toast.makeText(adapter.context,
					R.string.note_cannot_view, Toast.LENGTH_LONG)
					.show();
		} else {
			String imgForSwitch = null;

			// pageType picks the image that is passed on: 2 takes the NoteRecord author avatar at
			// position, 3 takes the GroupInfo banner, and any other value stays null.
			if (adapter.pageType == 2) {
				imgForSwitch = ((NoteRecord) adapter.getItem(position))
						.getAuthorAvatar();
			} else if (adapter.pageType == 3) {
				imgForSwitch = ((GroupInfo) adapter.getItem(position)).getBanner();
			}
			adapter.loadPageData(imgForSwitch, path, noteId, isGif);
		}
	}
}
