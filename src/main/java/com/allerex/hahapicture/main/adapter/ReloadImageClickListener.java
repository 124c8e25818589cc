/*
 * Retries a row's picture on click. When connected, it deletes any non-empty cached copy of
 * imagePath and asks the adapter's drawableLoader to load it again with the stored callback. It
 * then switches the holder's panels to the picture or the failure view, depending on the drawable
 * returned.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.CacheKeyUtil;
import com.allerex.hahapicture.util.LoadCallback;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;

class ReloadImageClickListener implements View.OnClickListener {
   final NoteListAdapter4 adapter;
   final String imagePath;
   final LoadCallback callback;
   final NoteViewHolder holder;

   ReloadImageClickListener(NoteListAdapter4 adapter, String imagePath, LoadCallback callback, NoteViewHolder holder) {
      this.adapter = adapter;
      this.imagePath = imagePath;
      this.callback = callback;
      this.holder = holder;
   }

   public void onClick(View view) {
      // Without a connection the click does nothing, and the cached file is kept.
      if (NetworkUtils.checkConnected(this.adapter.context)) {
         int slash = this.imagePath.lastIndexOf("/");

         // The cache name is the path key followed by the last segment. For "a/b/c.jpg" the
         // segment is "c.jpg"; with no slash it is the whole path, as ImageLoader names it.
         String fileName = this.imagePath.substring(slash + 1);
         String cacheName = CacheKeyUtil.keyOf(this.imagePath) + fileName;
         File cacheFile = PictureStore.getCacheFile(this.adapter.context, cacheName);
         // Remove the cached copy so the image is loaded again
         if (cacheFile.exists() && cacheFile.length() > 0L) {
            cacheFile.delete();
         }

         // The same callback given at construction is passed to load. A non-null return shows the
         // picture straight away, and null shows the failure panel.
         Drawable drawable = this.adapter.drawableLoader.load(this.adapter.context, this.imagePath, this.callback);
         if (drawable != null) {
            this.holder.doingLayout.setVisibility(View.GONE);
            this.holder.failLayout.setVisibility(View.GONE);
            this.holder.successLayout.setVisibility(View.VISIBLE);
            this.holder.pictureImage.setImageDrawable(drawable);
            this.holder.pictureImage.setVisibility(View.VISIBLE);
         } else {
            this.holder.doingLayout.setVisibility(View.GONE);
            this.holder.successLayout.setVisibility(View.GONE);
            this.holder.failLayout.setVisibility(View.VISIBLE);
         }
      }
   }
}
