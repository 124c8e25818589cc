/*
 * Placeholder bitmap drawable that an ImageView shows while a BitmapWorkerTask loads its real
 * image; AsyncImageLoader reads getTask from the view's drawable to find which task the view is
 * waiting on.
 */
package com.allerex.hahapicture.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class AsyncDrawable extends BitmapDrawable{
	/**
	 * Held weakly so the drawable does not keep a finished task alive; getTask then returns null.
	 */
	private final WeakReference taskRef;
	final AsyncImageLoader outer;
	
    public AsyncDrawable(AsyncImageLoader o, Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
        super(res, bitmap);
        this.outer = o;
        taskRef = new WeakReference(bitmapWorkerTask);
    }
    
    public AsyncDrawable(AsyncImageLoader o, Resources res,String filePath, BitmapWorkerTask bitmapWorkerTask) {      
    	super(res, filePath);
    	this.outer = o;
    	taskRef = new WeakReference(bitmapWorkerTask);
	}

	public BitmapWorkerTask getTask() {
        return (BitmapWorkerTask) taskRef.get();
    }
    
}
