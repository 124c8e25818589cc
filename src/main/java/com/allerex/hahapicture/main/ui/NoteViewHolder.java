/*
 * Holds one row's title and image views for NoteListAdapter.getView, plus its adapter.
 */
package com.allerex.hahapicture.main.ui;

import android.widget.ImageView;
import android.widget.TextView;

class NoteViewHolder {
	TextView title;
	ImageView image;
	final NoteListAdapter adapter;
	NoteViewHolder(NoteListAdapter adapter){
		this.adapter = adapter;
	}
}
