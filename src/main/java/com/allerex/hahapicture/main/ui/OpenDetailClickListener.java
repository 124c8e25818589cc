/*
 * Opens HaHaDetailNoteActivity for one note, passing the note id captured at bind time as the
 * "current_noteid" extra.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.view.View;

class OpenDetailClickListener implements View.OnClickListener {

	final NoteCursorAdapter adapter;
	final String noteId;
	
	OpenDetailClickListener( NoteCursorAdapter adapter, String noteId ){
		this.adapter = adapter;
		this.noteId = noteId;
	}
		
	@Override
	public void onClick( View v ){
		Intent intent = new Intent(adapter.activity, HaHaDetailNoteActivity.class);
		intent.putExtra("current_noteid", noteId );
		adapter.activity.startActivity(intent);	
	}
}
