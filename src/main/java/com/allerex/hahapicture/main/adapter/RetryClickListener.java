/*
 * Retries a failed picture when tapped. With a connection present it deletes the cached file for
 * the path, then asks owner.imageLoader for the drawable, passing the callback. A drawable
 * returned at once shows the success layout; null shows the failed layout.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.CacheKeyUtil;
import com.allerex.hahapicture.util.LoadCallback;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;

class RetryClickListener implements View.OnClickListener {
    final NoteListAdapter3 owner;
    final String imagePath;
    final LoadCallback callback;
    final ViewHolder2 holder;

    RetryClickListener(NoteListAdapter3 outer, String imagePath, LoadCallback callback,
                       ViewHolder2 holder) {
        this.owner = outer;
        this.imagePath = imagePath;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With no connection the tap does nothing and the row keeps its current state.
        if (!NetworkUtils.checkConnected(owner.context)) {
            return;
        }

        int k = imagePath.lastIndexOf("/");
        String u = imagePath.substring(k + 1);
        // The key is CacheKeyUtil.toKey(path) followed by the last path segment, so ".../a/b.jpg"
        // adds "b.jpg". A path without "/" gives -1 + 1 = 0 and appends the whole path.
        String textKey = CacheKeyUtil.toKey(imagePath) + u;
        // drop the previously cached file so the image is downloaded again
        File cacheFile = PictureStore.getCacheFile(owner.context, textKey);
        // Only a non-empty cached file is deleted; a missing or empty one is left as it is.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            cacheFile.delete();
        }

        Drawable dd = owner.imageLoader.loadDrawable(owner.context, imagePath, callback);
        if (dd != null) {
            holder.doingLayout.setVisibility(View.GONE);
            holder.failedLayout.setVisibility(View.GONE);
            holder.successLayout.setVisibility(View.VISIBLE);
            holder.pictureImage.setImageDrawable(dd);
            holder.pictureImage.setVisibility(View.VISIBLE);
        } else {
            holder.doingLayout.setVisibility(View.GONE);
            holder.successLayout.setVisibility(View.GONE);
            holder.failedLayout.setVisibility(View.VISIBLE);
        }
    }
}
