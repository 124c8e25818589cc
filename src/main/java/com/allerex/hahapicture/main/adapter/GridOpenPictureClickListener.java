/*
 * Click handler that opens HaHaShowBigPictureActivity for a grid cell's GroupInfo picture. It
 * checks the note type first, then free space from adapter.tools. Only then does it start the
 * activity from the adapter's context, with the picture data as extras.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.GroupInfo;
import com.allerex.hahapicture.main.ui.HaHaShowBigPictureActivity;
import com.allerex.hahapicture.util.PictureStore;

class GridOpenPictureClickListener  implements View.OnClickListener{
	final int type;
	final boolean isGif;
	final PersonCenterAdapter adapter;
	final String path;
	final int width;
	final int height;
	final GroupInfo note;

	GridOpenPictureClickListener(final PersonCenterAdapter outer,
			final int type,final String path, final GroupInfo note,
                             final int w, final int h, final boolean isGif) {
		this.adapter=outer;
		this.path = path;
		this.width = w;
		this.height = h;
		this.note = note;
		this.type=type;
		this.isGif = isGif;
	}

	@Override
	public void onClick(View v) {
		// Types other than 1 and 2 show a long note_cannot_view toast and nothing opens; for
		// example, type 0 never reaches the space check.
		if (this.type != 1 && this.type != 2) {
			Toast.makeText(adapter.context,
					R.string.note_cannot_view, Toast.LENGTH_LONG)
					.show();
		} else {
			// isFileCached runs only for a non-null path. hasEnoughSpace is checked regardless.
			if (this.path != null) {
				PictureStore.isFileCached(
						adapter.context, this.path);
			}
			if (!adapter.tools.hasEnoughSpace()) {
				Toast.makeText(
						adapter.context,
						adapter.context.getString(R.string.str_toast_no_enough_space), Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent startMyIntent = new Intent(
						adapter.context,
						HaHaShowBigPictureActivity.class);
				// Extras: imgPath is path, littlePic is the logo and noteId is the GroupInfo name,
				// plus width, height and isgif. note must be non-null here.
				startMyIntent.putExtra("imgPath", path);
				startMyIntent.putExtra("littlePic", note.getLogo());
				startMyIntent.putExtra("width", width);
				startMyIntent.putExtra("height", height);
				startMyIntent.putExtra("noteId", note
						.getName());
				startMyIntent.putExtra("isgif", isGif);
				adapter.context.startActivity(startMyIntent);
			}
		}
	}

}
