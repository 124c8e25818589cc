/*
 * Adapts a Cursor to a list by handing row-view creation and binding to a CursorViewBinder. It
 * also forwards content-change notices to that binder after CursorAdapter has handled them.
 */
package com.allerex.hahapicture.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

public class CursorViewAdapter extends CursorAdapter{

	private CursorViewBinder binder;
	
	public CursorViewAdapter(Context context, CursorViewBinder binder, Cursor c) {
		super(context, c);
		this.binder = binder;
	}

	public CursorViewAdapter(Context context, CursorViewBinder binder, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		this.binder = binder;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		binder.bindView(view, context, cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return binder.newView(context, cursor, parent);
	}
	
	@Override
	protected void onContentChanged() {
		// CursorAdapter handles the change first, which requeries when auto-requery is on, so the
		// binder is told only afterwards.
		super.onContentChanged();
		binder.onContentChanged();
	}
}
