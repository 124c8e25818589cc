/*
 * Used by AsyncImageLoader2.loadAsync: hands the bitmap in Message.obj, null when loading failed,
 * to the callback with the URL given at construction, on the thread that created the handler.
 */
package com.allerex.hahapicture.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class LoadResultHandler extends Handler {

	final AsyncImageLoader2 owner;
    final BitmapCallback2 callback;
    final String url;
    
    LoadResultHandler(AsyncImageLoader2 owner, BitmapCallback2 callback, String url) {
    	super();
    	this.owner = owner;
        this.callback = callback;
        this.url = url;
    }
    
    @Override
    public void handleMessage(Message message) {
    	callback.onBitmapLoaded((Bitmap)message.obj, url);
    }
}
