package com.allerex.hahapicture.util;

import android.graphics.Bitmap;

/**
 * The BitmapCacheListener calls, each tagged with the index given to loadBitmapWithCallback.
 */
public interface ExtendedCallback {

    public Boolean onProgress(int current, int total, String url, int index);
    public void onFinish(int total, String url, int index);
    public void onStart(int total, String url, int index);
    public void saveBitmap(Bitmap bitmap, String url, int index);
}
