package com.allerex.hahapicture.util;

import android.graphics.Bitmap;

/**
 * The BitmapCacheListener operations, each tagged with the requestType of the request.
 */
public interface ExtendedCallback {

    public Boolean checkImage(int uniqueId, int width, String url, int requestType);
    public void updateImage(int uniqueId, String url, int requestType);
    public void removeImage(int uniqueId, String url, int requestType);
    public void saveBitmap(Bitmap bitmap, String url, int requestType);
}
