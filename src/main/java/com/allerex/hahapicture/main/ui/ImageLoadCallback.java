/*
 * Listener passed to ImageLoader by NoteListAdapter.getView; all four callbacks are empty, so a
 * row shows an image only when loadDrawableWithListener returns one at once.
 */
package com.allerex.hahapicture.main.ui;

import android.graphics.drawable.Drawable;

import com.allerex.hahapicture.util.LoadCallback;

class ImageLoadCallback implements LoadCallback {
	final NoteListAdapter adapter;

	ImageLoadCallback(NoteListAdapter paramNoteListAdapter) {
		this.adapter = paramNoteListAdapter;
	}

	@Override
	public void onError(int paramInt, String paramString) {
	}

	@Override
	public void onLoaded(Drawable paramDrawable, String paramString) {
	}

	@Override
	public void onProgress(int paramInt, String paramString) {
	}

	@Override
	public void onTotal(int paramInt, String paramString) {
	}
}
