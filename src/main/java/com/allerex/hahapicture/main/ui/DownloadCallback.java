/*
 * Receives download events for the picture and mirrors them on HaHaShowBigPictureActivity's
 * progress bar and GIF view, doing nothing while the activity is not on top. onStart locks
 * portrait orientation and resets the bar. onProgress advances the bar and onFinish swaps back to
 * the GIF view. saveFile releases the orientation lock and loads the downloaded file.
 */
package com.allerex.hahapicture.main.ui;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.util.CacheListener;

import java.io.File;

class DownloadCallback implements CacheListener {

    final HaHaShowBigPictureActivity activity;

    DownloadCallback(HaHaShowBigPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean onProgress(int currentLength, int contentLength,
                                 String fileName) {
        if (activity.isTopActivity()) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.gifView.setVisibility(View.GONE);
            // The bar's maximum follows contentLength, so a currentLength of 512 out of 2048 draws
            // a quarter-full bar.
            activity.progressBar.setMax(contentLength);
            activity.progressBar.setProgress(currentLength);
        }
        return false;
    }

    @Override
    public void onFinish(int contentLength, String fileName) {
        if (activity.isTopActivity()) {
            activity.gifView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart(int errorCode, String fileName) {
        if (activity.isTopActivity()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // A value of 0 is handled as no connection: a toast is shown and finish is called. The
            // lines below still run afterwards and set the bar's maximum to 0.
            if (errorCode == 0) {
                activity.gifView.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, R.string.str_net_not_connect, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
            activity.gifView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(0);
            // For any other value, this argument becomes the bar's maximum before the first
            // onProgress call sets its own.
            activity.progressBar.setMax(errorCode);
        }
    }

    @Override
    public void saveFile(final File file, final String fileName) {
        if (activity.isTopActivity()) {
            // Releases the portrait lock taken in onStart before the GIF is loaded from the saved
            // file.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            activity.loadGif(file);
        }
    }

    @Override
    public Boolean checkStorage() {
        return null;
    }

}
