/*
 * Mirrors an image download's progress in the detail activity's header progress bar. The bar is
 * shown on start and on progress, and hidden once the bitmap is saved or the download finishes.
 * Every update is skipped unless the activity reports itself as on top, so callbacks that arrive
 * after the user has left change no views.
 */
package com.allerex.hahapicture.main.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.allerex.hahapicture.util.BitmapCacheListener;

class BitmapDownloadCallback implements BitmapCacheListener {
    final HaHaPageDetailNoteActivity activity;
    BitmapDownloadCallback(HaHaPageDetailNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean onProgress(int successState, int maxValue, String url) {
        if (activity.isCurrentActivityOnTop()) {
            activity.headerProgress.setVisibility(View.VISIBLE);
            activity.headerProgress.setMax(maxValue);
            activity.headerProgress.setProgress(successState);
        }
        // Returns FALSE on every call, whether or not the bar was updated.
        return Boolean.FALSE;
    }

    @Override
    public void onStart(int maxValue, String url) {
        if (activity.isCurrentActivityOnTop()) {
            activity.headerProgress.setVisibility(View.VISIBLE);
            // Progress is reset to 0 before the new maximum is set, so the bar does not start from
            // where a previous download left it.
            activity.headerProgress.setProgress(0);
            activity.headerProgress.setMax(maxValue);
        }
    }

    @Override
    public void saveBitmap(Bitmap bitmap, String url) {
        if (activity.isCurrentActivityOnTop()) {
            activity.headerProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public Boolean checkStorage() {
        return null;
    }

    @Override
    public void onFinish(int downloadSize, String url) {
        if (activity.isCurrentActivityOnTop()) {
            activity.headerProgress.setVisibility(View.GONE);
        }
    }
}
