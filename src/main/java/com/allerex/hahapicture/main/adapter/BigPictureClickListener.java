/*
 * Click listener for NoteListAdapter rows that opens HaHaShowBigPictureActivity for one note's
 * picture. On a tap it first asks the adapter's image cache about the file, then checks free space
 * and stops with a toast when space is short. Otherwise it puts the path, small-picture name,
 * size, note id and GIF flag into the intent extras and starts the activity through the adapter's
 * context.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.ui.HaHaShowBigPictureActivity;

class BigPictureClickListener implements View.OnClickListener{
    
    final NoteListAdapter adapter;
    final String imagePath;
    final NoteBean noteBean;
    final int width;
    final int height;
    final boolean isGif;

    BigPictureClickListener(NoteListAdapter noteListAdapter, String path,
            NoteBean nBean, int w, int h, boolean bl) {
        adapter = noteListAdapter;
        imagePath = path;
        noteBean = nBean;
        width = w;
        height = h;
        isGif = bl;
    }

    @Override
    public void onClick(View v) {
        // The cache lookup runs only when a path was given; a null path skips straight to the
        // space check.
        if(imagePath != null)
            adapter.imageCache.isFileCached(adapter.context, imagePath);
        // 判断是否有足够的空间
        if (!adapter.imageCache.hasFreeSpace()) {
            Toast.makeText(
                    adapter.context,
                    adapter.context.getString(
                            R.string.str_toast_no_enough_space),
                    Toast.LENGTH_SHORT).show();
            // Returning here means no activity is started when storage is short.
            return ;
        }
        // 进入大图界面
        Intent intent = new Intent(adapter.context,
                HaHaShowBigPictureActivity.class);
        intent.putExtra("imgPath", imagePath);
        intent.putExtra("littlePic", noteBean.getLittlePic());
        // Width and height are the values fixed at construction, not measured from the view at
        // click time.
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("noteId", noteBean.getNoteId());
        intent.putExtra("isgif", isGif);
        adapter.context.startActivity(intent);
    }
    
}
