/*
 * On click, when NetworkUtils.checkConnected reports a connection, deletes the cached file for
 * imageUrl and asks the adapter's asyncLoader to load it again with the given callback. The
 * holder's layouts are then set from the immediate return value: a drawable is shown in the
 * success layout, and null shows the fail layout. Without a connection the click changes nothing.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.CacheKeyUtil;
import com.allerex.hahapicture.util.LoadCallback;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;

class ImageRetryClick implements View.OnClickListener {

    final NoteAdapter adapter;
    final String imageUrl;
    final LoadCallback callback;
    final ViewHolder holder;

    ImageRetryClick(NoteAdapter adapter, String imageUrl, LoadCallback callback, final ViewHolder holder) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.checkConnected(adapter.context)) {

            // For ".../pics/a.jpg" this gives "a.jpg". With no slash the whole url is used, as
            // ImageLoader names the cache file.
            int index = imageUrl.lastIndexOf("/");

            String retPath = imageUrl.substring(index + 1);
            // The key is CacheKeyUtil.toKey(imageUrl) followed by the file name, so for
            // ".../pics/a.jpg" the key ends in "a.jpg".
            String key = CacheKeyUtil.toKey(imageUrl) + retPath;
            // drop the cached file so the image is loaded again
            File tmpF = PictureStore.getCacheFile(adapter.context, key);
            // Only an existing, non-empty file is deleted; an empty file stays, and the result of
            // delete is not checked.
            if (tmpF.exists() && tmpF.length() > 0) {
                tmpF.delete();
            }

            Drawable bmp = adapter.asyncLoader.loadDrawable(adapter.context, imageUrl, callback);

            if (bmp != null) {
                holder.doingLayout.setVisibility(View.GONE);
                holder.failLayout.setVisibility(View.GONE);
                holder.successLayout.setVisibility(View.VISIBLE);
                holder.pictureImage.setImageDrawable(bmp);
                holder.pictureImage.setVisibility(View.VISIBLE);
            } else {
                holder.doingLayout.setVisibility(View.GONE);
                holder.successLayout.setVisibility(View.GONE);
                holder.failLayout.setVisibility(View.VISIBLE);
            }

        }
    }
}
