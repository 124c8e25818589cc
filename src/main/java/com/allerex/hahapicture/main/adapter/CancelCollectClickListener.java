/*
 * Click handler that opens a NoteActionHelper dialog labelled with the cancel-collect string for
 * one list item. Each click builds a new helper from the adapter's context, handler and pageType,
 * plus the clicked view, path and position. It then passes kind, noteId, isGif and flag through
 * setters, all before showDialog.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.widget.NoteActionHelper;

class CancelCollectClickListener implements View.OnClickListener{
	final int kind;
	final boolean isGif;
	final int flag;
	final int position;
	final String path;
	final Integer noteId;
	final PersonCenterAdapter2 adapter;

	CancelCollectClickListener(final PersonCenterAdapter2 outer,final String path,final int position,final int kind,final Integer noteId,boolean isGif,int flag) {
		this.adapter=outer;
		this.path=path;
		this.position=position;
		this.kind=kind;
		this.noteId=noteId;
		this.isGif=isGif;
		this.flag=flag;
	}
	@Override
	public void onClick(View arg0) {
		NoteActionHelper helper=new NoteActionHelper(adapter.context.getString(R.string.str_mycenter_action_cancel_collect),adapter.context, arg0,adapter.handler,adapter.pageType, path,position);
        helper.setSelectedIndex(kind);
        helper.setCommentCount(noteId);
        helper.setGif(isGif);
        helper.setMessageId(flag);
        helper.showDialog();
	}

}
