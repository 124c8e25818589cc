/*
 * Drives one row's ImageView and ProgressBar through an ExtendedCallback bitmap load. onStart
 * either shows the adapter's default bitmap or hides the image and resets the bar. onProgress
 * keeps the bar visible and updates it. saveBitmap sets the loaded bitmap, or the default one, and
 * then removes the bar. onFinish makes the image visible and removes the bar.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.allerex.hahapicture.util.ExtendedCallback;

class BitmapLoadViewCallback implements ExtendedCallback {

    final NoteListAdapter adapter;
    private ImageView imageView = null;
    private ProgressBar progressBar = null;
    private int position;

    public BitmapLoadViewCallback(NoteListAdapter adapter, ImageView imageView, ProgressBar progressBar, int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public Boolean onProgress(int progress, int max, String url, int size) {
        progressBar.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        return null;
    }

    @Override
    public void onFinish(int total, String url, int size) {
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart(int total, String url, int size) {
        // A total of 0 means no progress is shown: the default bitmap is displayed and the bar is
        // removed. For any other total, setProgress(0) comes before setMax(total), so the bar
        // starts empty, e.g. at 0 of 5000.
        if (total == 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(adapter.defaultBitmap);
            progressBar.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            progressBar.setMax(total);
        }
    }

    @Override
    public void saveBitmap(Bitmap bitmap, String url, int total) {
        // When the bitmap is null, the default bitmap stands in, and the image is made visible
        // again because onStart or onProgress may have hidden it.
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(adapter.defaultBitmap);
        }
        // The bar is removed in both branches.
        progressBar.setVisibility(View.GONE);
    }
}
