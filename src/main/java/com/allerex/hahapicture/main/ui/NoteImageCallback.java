/*
 * Shows a loaded bitmap as the author's portrait on the detail screen; a null bitmap is ignored,
 * so a failed load leaves the current image in place.
 */
package com.allerex.hahapicture.main.ui;

import android.graphics.Bitmap;

import com.allerex.hahapicture.util.BitmapCallback2;

class NoteImageCallback implements BitmapCallback2 {
    final HaHaPageDetailNoteActivity activity;
    NoteImageCallback(HaHaPageDetailNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            activity.authorPortrait.setImageBitmap(bitmap);
        }
    }
}
