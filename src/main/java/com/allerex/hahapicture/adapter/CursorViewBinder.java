/*
 * Callbacks that CursorViewAdapter delegates to: build a row view, fill it from the cursor's
 * current row, and react to content changes.
 */
package com.allerex.hahapicture.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

public interface CursorViewBinder {
	void bindView(View view, Context context, Cursor cursor);
	
	View newView(Context context, Cursor cursor, ViewGroup parent);
	
	public void onContentChanged();
}
