/*
 * Moves an ImageView and a ProgressBar through the states of one download. onStart shows a
 * progress bar sized to the total length, or the default bitmap straight away when that length is
 * zero. onProgress advances the bar and saveBitmap shows the decoded bitmap, or the default one
 * when there is none. onFinish makes the image visible and removes the bar.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.allerex.hahapicture.util.ExtendedCallback;

class ImageDownloadListener implements ExtendedCallback {
    final NoteListAdapter3 owner;
    private ImageView imageView;
    private ProgressBar progressBar;
    private int position;

    public ImageDownloadListener(NoteListAdapter3 outer, ImageView imageView, ProgressBar progressBar, int position) {
        this.owner = outer;
        this.imageView = null;
        this.progressBar = null;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public Boolean onProgress(int progress, int totalLength, String saveFilePath, int id) {
        this.progressBar.setVisibility(View.VISIBLE);
        this.imageView.setVisibility(View.INVISIBLE);
        // The maximum is reset on every update, so progress 512 with totalLength 2048 fills a
        // quarter of the bar.
        this.progressBar.setMax(totalLength);
        this.progressBar.setProgress(progress);
        return null;
    }

    @Override
    public void onStart(int totalLen, String saveFilePath, int id) {
        // A total length of zero is treated as nothing to download, so the default bitmap appears
        // and no progress is shown.
        if (totalLen == 0) {
            this.imageView.setVisibility(View.VISIBLE);
            this.imageView.setImageBitmap(owner.defaultBitmap);
            this.progressBar.setVisibility(View.GONE);
            return;
        }
        this.imageView.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setProgress(0);
        this.progressBar.setMax(totalLen);
    }

    @Override
    public void saveBitmap(Bitmap bm, String saveFilePath, int id) {
        if (this.imageView == null || bm == null) {
            this.imageView.setVisibility(View.VISIBLE);
            this.imageView.setImageBitmap(owner.defaultBitmap);
        } else {
            this.imageView.setImageBitmap(bm);
        }
        // GONE rather than INVISIBLE lets the image take the bar's space once loading ends.
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFinish(int progress, String saveFilePath, int id) {
        this.imageView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }
}
