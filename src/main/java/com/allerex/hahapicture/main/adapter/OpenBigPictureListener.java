/*
 * Opens the full-size picture for a note when tapped. For a non-null path it first calls the image
 * utility's cache check, then asks whether there is free space. If there is none it shows a short
 * toast. Otherwise it starts HaHaShowBigPictureActivity with the path, thumbnail, size, note id
 * and gif flag as extras.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.ui.HaHaShowBigPictureActivity;

class OpenBigPictureListener implements View.OnClickListener {
    final NoteListAdapter3 owner;
    final String imagePath;
    final NoteBean note;
    final int width;
    final int height;
    final boolean isGif;

    OpenBigPictureListener(NoteListAdapter3 outer, String imagePath, NoteBean data, int w, int h, boolean gif) {
        this.owner = outer;
        this.imagePath = imagePath;
        this.note = data;
        this.width = w;
        this.height = h;
        this.isGif = gif;
    }

    @Override
    public void onClick(View v) {
        if (imagePath != null) {
            owner.imageUtil.isFileCached(owner.context, imagePath);
        }
        // The space check runs even when imagePath is null.
        if (!owner.imageUtil.hasFreeSpace()) {
            Toast.makeText(owner.context,
                    owner.context.getString(R.string.str_toast_no_enough_space),
                    Toast.LENGTH_SHORT)
                    .show();
        } else {
            Intent intent = new Intent(owner.context,
                    HaHaShowBigPictureActivity.class);
            // imgPath can be null here, because the null check above guards only the cache call.
            intent.putExtra("imgPath", imagePath);
            intent.putExtra("littlePic", note.getLittlePic());
            intent.putExtra("width", width);
            intent.putExtra("height", height);
            intent.putExtra("noteId", note.getNoteId());
            intent.putExtra("isgif", isGif);
            owner.context.startActivity(intent);
        }
    }
}
