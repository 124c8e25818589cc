/*
 * Click handler that loads the page for a note, using the note's author avatar as the image and
 * deriving the gif flag from it.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.main.data.NoteRecord;

class GifAwareNoteClickListener implements View.OnClickListener{

	final NoteRecord note;
	final String path;
	final Integer noteId;
    final PersonCenterAdapter2 adapter;

    GifAwareNoteClickListener(final PersonCenterAdapter2 outer,final NoteRecord note,final String path,final Integer noteId) {
    	this.adapter=outer;
        this.note=note;
        this.path=path;
        this.noteId=noteId;
    }

    @Override
	public void onClick(View v) {
		String authorAvatar = note.getAuthorAvatar();
		boolean isgif = false;
		
		// endsWith is case-sensitive: "a.gif" gives true and "a.GIF" gives false. A null avatar
		// keeps false, and null is passed on.
		if (authorAvatar != null) {
			isgif = authorAvatar.endsWith(".gif");
		}

		adapter.loadPageData(authorAvatar, path, noteId, isgif);
	}
}
