/*
 * Click handler that asks the adapter to load the page for the item at position, with no note type
 * check.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.main.data.GroupInfo;
import com.allerex.hahapicture.main.data.NoteRecord;

class NoteViewClickListener implements View.OnClickListener{
	
	final boolean isGif;
	final int position;
	final String path;
	final Integer noteId;
    final PersonCenterAdapter2 adapter;

    NoteViewClickListener(final PersonCenterAdapter2 outer,final int position,final String path,final Integer noteId,boolean isGif) {
    	this.adapter=outer;
        this.position=position;
        this.path=path;
        this.noteId=noteId;
        this.isGif=isGif;
    }
    @Override
	public void onClick(View v) {
		String imgForSwitch = null;
		
		// pageType 2 passes the NoteRecord author avatar, 3 passes the GroupInfo banner, and any
		// other value passes null. The item must match that class, or the cast throws.
		if (adapter.pageType == 2) {
			imgForSwitch = ((NoteRecord) adapter.getItem(position))
					.getAuthorAvatar();
		} else if (adapter.pageType == 3) {
			imgForSwitch = ((GroupInfo) adapter.getItem(position)).getBanner();
		}
		adapter.loadPageData(imgForSwitch, path, noteId, isGif);
	}
}
