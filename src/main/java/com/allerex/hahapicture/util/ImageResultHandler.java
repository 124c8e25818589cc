/*
 * Passes the bitmap carried in Message.obj to the callback together with the URL fixed at
 * construction; super() binds the handler to the creating thread's Looper, so the callback runs
 * there.
 */
package com.allerex.hahapicture.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageResultHandler extends Handler {

	final AsyncImageLoader3 owner;
    final BitmapCallback2 callback;
    final String url;
    
    ImageResultHandler(AsyncImageLoader3 owner, BitmapCallback2 callback, String url) {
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
