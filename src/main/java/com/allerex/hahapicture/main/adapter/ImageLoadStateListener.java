/*
 * Maps LoadCallback events for one URL onto a row's three panels: loading with its progress bar,
 * loaded with the picture, and failure. Each callback first looks up the views tagged "img_" + url
 * and "prg_" + url in the adapter's listView and returns quietly if either is missing. When both
 * are found, the changes go to the holder's views captured at construction, not to the views that
 * were found. onError, onProgress and onLoaded each leave exactly one panel visible, while onTotal
 * only adds the loaded panel.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.util.LoadCallback;

class ImageLoadStateListener implements LoadCallback {
   final NoteListAdapter4 adapter;
   final NoteViewHolder holder;
   private final RelativeLayout loadedLayout;
   private final ImageView imageView;
   private final RelativeLayout loadingLayout;
   private final ProgressBar progressBar;
   private final ImageView placeholderImage;
   private final RelativeLayout failLayout;
   private final ImageView failImage;
   private final TextView failText;

   /**
    * Copies the holder's panel, bar and failure views into final fields so every callback can
    * toggle them directly.
    */
   ImageLoadStateListener(NoteListAdapter4 adapter, NoteViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
      this.loadedLayout = holder.successLayout;
      this.imageView = holder.pictureImage;
      this.loadingLayout = holder.doingLayout;
      this.progressBar = holder.progressBar;
      this.placeholderImage = holder.hintImage;
      this.failLayout = holder.failLayout;
      this.failImage = holder.failImage;
      this.failText = holder.failText;
   }

   @Override
   public void onError(int total, String url) {
      // Only update the row if it is still bound to this image
      ImageView image = (ImageView)this.adapter.listView.findViewWithTag("img_" + url);
      ProgressBar bar = (ProgressBar)this.adapter.listView.findViewWithTag("prg_" + url);
      if (image != null && bar != null) {
         this.loadingLayout.setVisibility(View.VISIBLE);
         this.loadedLayout.setVisibility(View.GONE);
         this.failLayout.setVisibility(View.GONE);
         // A zero total goes straight to the failure panel. Otherwise the loading panel stays up
         // and the bar is reset, so a total of 2048 gives an empty bar with max 2048.
         if (total == 0) {
            this.loadingLayout.setVisibility(View.GONE);
            this.failLayout.setVisibility(View.VISIBLE);
         } else {
            this.progressBar.setProgress(0);
            this.progressBar.setMax(total);
         }
      }
   }

   @Override
   public void onLoaded(Drawable drawable, String url) {
      ImageView image = (ImageView)this.adapter.listView.findViewWithTag("img_" + url);
      ProgressBar bar = (ProgressBar)this.adapter.listView.findViewWithTag("prg_" + url);
      if (image != null && bar != null) {
         // A null drawable counts as a failure, so the failure icon and text are forced visible
         // along with their panel.
         if (drawable != null) {
            this.loadingLayout.setVisibility(View.GONE);
            this.failLayout.setVisibility(View.GONE);
            this.loadedLayout.setVisibility(View.VISIBLE);
            this.imageView.setImageDrawable(drawable);
            this.imageView.setVisibility(View.VISIBLE);
         } else {
            this.loadingLayout.setVisibility(View.GONE);
            this.loadedLayout.setVisibility(View.GONE);
            this.failLayout.setVisibility(View.VISIBLE);
            this.failImage.setVisibility(View.VISIBLE);
            this.failText.setVisibility(View.VISIBLE);
         }
      }
   }

   @Override
   public void onProgress(int progress, String url) {
      ImageView image = (ImageView)this.adapter.listView.findViewWithTag("img_" + url);
      ProgressBar bar = (ProgressBar)this.adapter.listView.findViewWithTag("prg_" + url);
      // Every progress event brings the loading panel back and hides the other two, even if an
      // earlier event had already shown success or failure.
      if (image != null && bar != null) {
         this.loadingLayout.setVisibility(View.VISIBLE);
         this.failLayout.setVisibility(View.GONE);
         this.loadedLayout.setVisibility(View.GONE);
         this.progressBar.setProgress(progress);
      }
   }

   @Override
   public void onTotal(int value, String url) {
      ImageView image = (ImageView)this.adapter.listView.findViewWithTag("img_" + url);
      ProgressBar bar = (ProgressBar)this.adapter.listView.findViewWithTag("prg_" + url);
      // Only the loaded panel and picture are revealed. The loading and failure panels keep their
      // current visibility, and the value argument is unused.
      if (image != null && bar != null) {
         this.loadedLayout.setVisibility(View.VISIBLE);
         this.imageView.setVisibility(View.VISIBLE);
      }
   }
}
