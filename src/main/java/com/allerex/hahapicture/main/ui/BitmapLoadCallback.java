/*
 * Holds the AppInfoLoadTask that created it and answers every bitmap load with no action, so a
 * finished load triggers nothing further.
 */
package com.allerex.hahapicture.main.ui;

import android.graphics.Bitmap;

import com.allerex.hahapicture.util.BitmapCallback2;

class BitmapLoadCallback implements BitmapCallback2 {
    final AppInfoLoadTask owner;

    BitmapLoadCallback(AppInfoLoadTask task) {
        owner = task;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String path) {
        // The loaded bitmap is not used here.
    }
}
