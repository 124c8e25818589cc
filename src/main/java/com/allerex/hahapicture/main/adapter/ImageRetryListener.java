/*
 * Handles clicks on a picture's fail image while the device is connected. It deletes the picture's
 * non-empty cache file and starts the load again through the adapter's image loader, passing the
 * row's existing callback. It then switches the holder to the success layout if a drawable comes
 * back at once, or to the fail layout if not.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.allerex.hahapicture.util.LoadCallback;

import java.io.File;

// Drops the cached file and loads the picture again
class ImageRetryListener implements View.OnClickListener {
    final NoteListAdapter adapter;
    final String imagePath;
    final LoadCallback callback;
    final PostViewHolder holder;

    ImageRetryListener(NoteListAdapter adapter, String imagePath, LoadCallback callback, PostViewHolder holder) {
        this.adapter = adapter;
        this.imagePath = imagePath;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With no connection the click changes nothing.
        if (com.allerex.hahapicture.network.NetworkUtils.checkConnected(adapter.context)) {
            // The cache name is the file name after the last '/'. For "a/b/c.jpg" that is "c.jpg",
            // and a path with no '/' gives lastIndexOf -1 + 1 = 0, so the whole path is used.
            // generateKey(path) is put in front of it, the same way getView names the cached file.
            int index = imagePath.lastIndexOf("/") + 1;
            String cacheKey = imagePath.substring(index);
            cacheKey = com.allerex.hahapicture.util.CacheKeyUtil.generateKey(imagePath) + cacheKey;

            File imgCacheFile = com.allerex.hahapicture.util.PictureStore.getCacheFile(adapter.context, cacheKey);
            // An empty file is left in place; only one with length above zero is deleted.
            if (imgCacheFile.exists() && imgCacheFile.length() > 0) {
                imgCacheFile.delete();
            }
            // Passing the same callback keeps later progress and result reports pointed at this
            // row's holder.
            Drawable defaultDrawable = adapter.imageLoader.loadDrawableWithListener(adapter.context, imagePath, callback);
            if (defaultDrawable != null) {
                holder.doingLayout.setVisibility(View.GONE);
                holder.failLayout.setVisibility(View.GONE);
                holder.successLayout.setVisibility(View.VISIBLE);
                holder.pictureImage.setImageDrawable(defaultDrawable);
                holder.pictureImage.setVisibility(View.VISIBLE);
            } else {
                holder.doingLayout.setVisibility(View.GONE);
                holder.successLayout.setVisibility(View.GONE);
                holder.failLayout.setVisibility(View.VISIBLE);

            }
        }
    }
}
