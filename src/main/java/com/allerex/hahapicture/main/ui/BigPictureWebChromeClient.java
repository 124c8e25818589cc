/*
 * Passes WebView loading progress for the GIF page to HaHaShowBigPictureActivity's progress bar.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BigPictureWebChromeClient extends WebChromeClient {

    final HaHaShowBigPictureActivity activity;

    BigPictureWebChromeClient(HaHaShowBigPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress above 95 counts as loaded. At 96 the progress layout is hidden and the GIF view
        // shown, while 95 or less only moves the bar, for example to 95.
        if (newProgress > 95) {
            activity.progressLayout.setVisibility(View.GONE);
            activity.gifView.setVisibility(View.VISIBLE);
        } else {
            activity.progressBar.setProgress(newProgress);
        }
    }

}
