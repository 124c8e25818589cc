/*
 * Drives an image view and its progress bar through a picture load. onStart sets up either the
 * default picture or an empty bar, and onProgress advances the bar. saveBitmap and onFinish give
 * the space back to the image and hide the bar. The default picture comes from a NoteListAdapter.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.allerex.hahapicture.util.ExtendedCallback;

class PictureLoadCallback implements ExtendedCallback {

    private ImageView imageView = null;
    private ProgressBar progressBar = null;

    final NoteListAdapter page;
    private int index;

    public PictureLoadCallback(NoteListAdapter page, ImageView imageView, ProgressBar progressBar, int index) {
        super();
        this.page = page;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.index = index;
    }

    @Override
    public Boolean onProgress(int time, int len, String path, int position) {
        progressBar.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        // The maximum is reset on every call, so the bar tracks the latest total; for example,
        // time 30 of len 120 fills a quarter.
        progressBar.setMax(len);
        progressBar.setProgress(time);
        return null;
    }

    @Override
    public void onStart(int time, String path, int actionType) {
        // A zero time shows the default bitmap at once and hides the bar. Any other value hides
        // the image and restarts the bar from 0, with time as its maximum.
        if (time == 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(page.defaultBitmap);
            progressBar.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        progressBar.setMax(time);
    }

    @Override
    public void saveBitmap(Bitmap loadedDrawable, String path, int actionType) {
        // A missing bitmap falls back to the adapter's default picture.
        if (imageView == null || loadedDrawable == null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(page.defaultBitmap);
        } else {
            imageView.setImageBitmap(loadedDrawable);
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFinish(int time, String path, int actionType) {
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

}
