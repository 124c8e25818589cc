/*
 * Click handler that opens HaHaShowBigPictureActivity for a PersonCenterAdapter2 GroupInfo
 * picture. Unlike the grid variant it has no note type check. It only checks free space through
 * adapter.cacheManager and then starts the activity from the adapter's context.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.GroupInfo;
import com.allerex.hahapicture.main.ui.HaHaShowBigPictureActivity;
import com.allerex.hahapicture.util.PictureStore;

class OpenPictureClickListener implements View.OnClickListener{
	final boolean isGif;
    final PersonCenterAdapter2 adapter;
	final String path;
	final int width;
	final int height;
	final GroupInfo note;

	OpenPictureClickListener(final PersonCenterAdapter2 outer,
			final String path, final GroupInfo note,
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
		// isFileCached runs only for a non-null path. hasEnoughSpace is checked either way.
		if (this.path != null) {
			PictureStore.isFileCached(
					adapter.context, this.path);
		}
		// Without enough space a short toast shows and nothing opens.
		if (!adapter.cacheManager.hasEnoughSpace()) {
			Toast.makeText(
					adapter.context,
					adapter.context.getString(R.string.str_toast_no_enough_space), Toast.LENGTH_SHORT)
					.show();
		} else {
			Intent startMyIntent = new Intent(
					adapter.context,
					HaHaShowBigPictureActivity.class);
            // Extras: imgPath is path, littlePic is the logo and noteId is the GroupInfo name,
            // plus width, height and isgif. note must be non-null.
            startMyIntent.putExtra("imgPath", path);
			startMyIntent.putExtra("littlePic", note
					.getLogo());
			startMyIntent.putExtra("width", width);
			startMyIntent.putExtra("height", height);
			startMyIntent.putExtra("noteId", note
					.getName());
            startMyIntent.putExtra("isgif", isGif);
			adapter.context.startActivity(startMyIntent);
		}
	}
}
