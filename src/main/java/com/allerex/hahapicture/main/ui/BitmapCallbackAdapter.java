/*
 * Receives the bitmap-loaded callback for an image requested by a StartupConfigTask, keeping a
 * reference to that task.
 */
package com.allerex.hahapicture.main.ui;

import android.graphics.Bitmap;

import com.allerex.hahapicture.util.BitmapCallback2;

class BitmapCallbackAdapter implements BitmapCallback2 {

    final StartupConfigTask task;

    BitmapCallbackAdapter(StartupConfigTask task) {
        this.task = task;
    }

    @Override
    public void onBitmapLoaded(Bitmap bm, String url) {
    }

}
