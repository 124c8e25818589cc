/*
 * Drives one ImageView and ProgressBar pair through a download reported via ExtendedCallback.
 * onStart prepares the bar or falls back to the adapter's mDefaultBitmap, onProgress moves the
 * bar, saveBitmap shows the result and onFinish reveals the image. While loading, the image is
 * made INVISIBLE rather than GONE, so it keeps its layout space. The url and id arguments are
 * ignored in every callback; the views given to the constructor are the only ones ever updated.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.allerex.hahapicture.util.ExtendedCallback;

class ImageLoadCallback implements ExtendedCallback {
   final NoteListAdapter4 adapter;
   private ImageView imageView;
   private ProgressBar progressBar;
   private int requestId;

   public ImageLoadCallback(NoteListAdapter4 adapter, ImageView imageView, ProgressBar progressBar, int requestId) {
      this.adapter = adapter;
      this.imageView = null;
      this.progressBar = null;
      this.imageView = imageView;
      this.progressBar = progressBar;
      this.requestId = requestId;
   }

   @Override
   public Boolean onProgress(int progress, int max, String url, int id) {
      this.progressBar.setVisibility(View.VISIBLE);
      this.imageView.setVisibility(View.INVISIBLE);
      this.progressBar.setMax(max);
      this.progressBar.setProgress(progress);
      return null;
   }

   @Override
   public void onStart(int total, String url, int id) {
      // A total of zero means there is nothing to count progress against, so the default bitmap is
      // shown at once and the bar is removed.
      if (total == 0) {
         this.imageView.setVisibility(View.VISIBLE);
         this.imageView.setImageBitmap(this.adapter.mDefaultBitmap);
         this.progressBar.setVisibility(View.GONE);
         return;
      }

      this.imageView.setVisibility(View.INVISIBLE);
      this.progressBar.setVisibility(View.VISIBLE);
      this.progressBar.setProgress(0);
      this.progressBar.setMax(total);
   }

   @Override
   public void saveBitmap(Bitmap bitmap, String url, int id) {
      // A null bitmap falls back to mDefaultBitmap; in both branches the bar is hidden afterwards.
      if (this.imageView != null && bitmap != null) {
         this.imageView.setImageBitmap(bitmap);
      } else {
         this.imageView.setVisibility(View.VISIBLE);
         this.imageView.setImageBitmap(this.adapter.mDefaultBitmap);
      }

      this.progressBar.setVisibility(View.GONE);
   }

   @Override
   public void onFinish(int value, String url, int id) {
      this.imageView.setVisibility(View.VISIBLE);
      this.progressBar.setVisibility(View.GONE);
   }
}
