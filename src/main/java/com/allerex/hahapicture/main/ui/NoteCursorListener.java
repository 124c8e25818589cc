/*
 * Implements QueryCallback and keeps a reference to the activity it was constructed with.
 */
package com.allerex.hahapicture.main.ui;

import android.database.Cursor;

import com.allerex.hahapicture.main.query.QueryCallback;

public class NoteCursorListener implements QueryCallback {

	final HaHaPictureMainActivity_bak activity;
	
	public NoteCursorListener( HaHaPictureMainActivity_bak activity ){
		this.activity = activity;
	}
	
	@Override
	public void onQueryResult(int token, Object cookie, Cursor cursor) {
	}
}
