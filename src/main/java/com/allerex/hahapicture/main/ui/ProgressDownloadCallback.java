/*
 * Shows a file download's progress in the detail activity's header bar and, once the file is
 * saved, displays it as the big picture. Every view change is skipped unless the activity reports
 * itself as on top, so late callbacks after the user has left do nothing. onProgress returns FALSE
 * on every call.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

import com.allerex.hahapicture.util.CacheListener;

import java.io.File;

class ProgressDownloadCallback implements CacheListener {
    final HaHaPageDetailNoteActivity activity;
    ProgressDownloadCallback(HaHaPageDetailNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean onProgress(int successState, int maxValue, String url) {
        if (activity.isCurrentActivityOnTop()) {
            activity.headerProgress.setVisibility(View.VISIBLE);
            activity.headerProgress.setMax(maxValue);
            activity.headerProgress.setProgress(successState);
        }
        return Boolean.FALSE;
    }

    @Override
    public void onStart(int maxValue, String url) {
        if (activity.isCurrentActivityOnTop()) {
            activity.headerProgress.setVisibility(View.VISIBLE);
            // Progress is reset to 0 before the new maximum is set, so a previous download's
            // progress does not carry over.
            activity.headerProgress.setProgress(0);
            activity.headerProgress.setMax(maxValue);
        }
    }

    @Override
    public void saveFile(File file, String url) {
        if (activity.isCurrentActivityOnTop()) {
            // The picture is shown from the saved file's path before the bar is hidden.
            activity.showBigPicture(file.getPath());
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
