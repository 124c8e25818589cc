/*
 * Handles a tap on a note's picture by opening HaHaShowBigPictureActivity, passing the picture id,
 * thumbnail, width, height, note id and gif flag as intent extras. Before launching, it calls
 * PictureStore.isFileCached when noteId is non-null, then asks the adapter's cacheManager whether
 * there is enough space. If there is not, a toast is shown instead of the launch. All values are
 * fixed when the listener is built.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.ui.HaHaShowBigPictureActivity;
import com.allerex.hahapicture.util.PictureStore;

class BigPictureClick implements View.OnClickListener {
    final NoteAdapter adapter;
    final String noteId;
    final NoteBean ni;
    /**
     * width and height are only passed through as the "width" and "height" extras, unchanged.
     */
    final int width;
    final int height;
    final boolean isGif;

    BigPictureClick(NoteAdapter adapter, String noteId, NoteBean ni, int width, int height, boolean isGif) {
        this.adapter = adapter;
        this.noteId = noteId;
        this.ni = ni;
        this.width = width;
        this.height = height;
        this.isGif = isGif;
    }

    @Override
    public void onClick(View v) {
        // isFileCached is skipped when noteId is null.
        if (noteId != null) {
            PictureStore.isFileCached(adapter.context, noteId);
        }
        // This runs after isFileCached. Without enough space a toast is shown and no activity
        // starts.
        if (!adapter.cacheManager.hasEnoughSpace()) {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.str_toast_no_enough_space), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(adapter.context, HaHaShowBigPictureActivity.class);
        // "imgPath" carries the noteId field, while "noteId" below carries ni.getNoteId(), so the
        // two extras come from different sources.
        intent.putExtra("imgPath", noteId);
        intent.putExtra("littlePic", ni.getLittlePic());
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("noteId", ni.getNoteId());
        intent.putExtra("isgif", isGif);
        adapter.context.startActivity(intent);
    }
}
