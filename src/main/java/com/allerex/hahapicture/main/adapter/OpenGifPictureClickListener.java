package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteRecord;
import com.allerex.hahapicture.main.ui.HaHaShowBigPictureActivity;
import com.allerex.hahapicture.util.PictureStore;

/**
 * Opens the full-size picture for a NoteRecord item.
 */
class OpenGifPictureClickListener implements View.OnClickListener{
    final boolean isGif;
    final PersonCenterAdapter2 adapter;
	final String path;
	final int width;
	final int height;
	final NoteRecord note;

	OpenGifPictureClickListener(final PersonCenterAdapter2 outer,
                             final String path, final NoteRecord note,
                             final int w, final int h, final boolean isGif) {
		this.adapter=outer;
		this.path = path;
		this.width = w;
		this.height = h;
		this.note = note;
		this.isGif = isGif;
	}

	@Override
	public void onClick(View v) {
		// The cache is checked only for a non-null path. The space check runs either way.
		if (this.path != null) {
			PictureStore.isFileCached(
					adapter.context, this.path);
		}
		if (!adapter.cacheManager.hasEnoughSpace()) {
			Toast.makeText(
					adapter.context,
					adapter.context.getString(R.string.str_toast_no_enough_space), Toast.LENGTH_SHORT)
					.show();
		} else {
			Intent startMyIntent = new Intent(
					adapter.context,
					HaHaShowBigPictureActivity.class);
			// littlePic takes the logo, as in the other variants, and noteId takes getCode(). note
			// must be non-null. Keys are unchecked strings.
			startMyIntent.putExtra("imgPath", path);
			startMyIntent.putExtra("littlePic", note.getLogo());
			startMyIntent.putExtra("width", width);
			startMyIntent.putExtra("height", height);
			startMyIntent.putExtra("noteId", note
					.getCode());
			startMyIntent.putExtra("isgif", isGif);
			adapter.context.startActivity(startMyIntent);

		}

	}

}
