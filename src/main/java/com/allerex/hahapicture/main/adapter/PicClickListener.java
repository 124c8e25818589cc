/*
 * Opens HaHaShowBigPictureActivity when a NoteListAdapter2 row picture is tapped, passing the
 * decrypted big-picture name, the GIF flag and the picture view's size.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;

import com.allerex.hahapicture.main.ui.HaHaShowBigPictureActivity;

class PicClickListener implements View.OnClickListener{
    
    final NoteListAdapter2 adapter;
    final String picPath;
    final NoteViewHolder2 holder;
    final boolean isGif;

    PicClickListener(NoteListAdapter2 noteListAdapter2, String string,
            NoteViewHolder2 viewHolder, boolean bl) {
        adapter = noteListAdapter2;
        picPath = string;
        holder = viewHolder;
        isGif =bl;
    }

    @Override
    public void onClick(View v) {
        Intent  intent = new Intent(adapter.context, HaHaShowBigPictureActivity.class);
        intent.putExtra("imgPath", picPath);
        // Width and height are read from the view at click time, after layout, unlike
        // BigPictureClickListener, which stores sizes at construction.
        intent.putExtra("width", holder.picture.getWidth());
        intent.putExtra("height", holder.picture.getHeight());
        intent.putExtra("isgif", isGif);
        adapter.context.startActivity(intent);
    }
    
}
