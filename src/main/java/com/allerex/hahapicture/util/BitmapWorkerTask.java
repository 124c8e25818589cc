/*
 * AsyncTask that loads one image for AsyncImageLoader.display. doInBackground parses the string
 * parameters and calls loadBitmap on a worker thread, storing a non-null result in the shared
 * BitmapCache. onPostExecute then sets the bitmap on the ImageView on the UI thread. The view is
 * held weakly, and the result is shown only if the view's AsyncDrawable still names this task.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap>{
	
	private final WeakReference viewRef;
	
	private String imageUrl;

	final AsyncImageLoader owner;
	private Context context;
	private BitmapCache cache;	
	String filePath;
	int index;
	int size;
	int scaledSize;
	
	ImageView imageView;
	BitmapCallback listener;
	
    public BitmapWorkerTask(AsyncImageLoader owner, Context context, ImageView imageView, BitmapCache cache, BitmapCallback cb) {
        super();
        this.owner = owner;
        this.context = context;
        this.viewRef = new WeakReference(imageView);
        this.cache = cache;
        this.imageView = imageView;
        this.listener = cb;
    }

	protected Bitmap loadImage(String... params) {		
		imageUrl = params[0];
		// Parameter order is URL, index, width, as display passes them; a non-numeric string
		// throws NumberFormatException. The width is used for both decode dimensions.
		index = Integer.valueOf(params[1]);
		size = Integer.valueOf(params[2]);
		scaledSize = size;
		
		filePath = owner.getLocalPath(context, imageUrl);
		
		Bitmap bitmap = owner.loadBitmap(context, imageUrl, size, scaledSize);
		if(bitmap != null){			
			cache.put(imageUrl, bitmap);
		}		
		
		return bitmap;
	}

	protected void applyBitmap(Bitmap bitmap) {		
		// A cancelled task, such as one replaced by shouldStartLoad, never touches the view.
		if(isCancelled()){
			bitmap = null;
		}
		
		if(viewRef != null && bitmap != null){
			final ImageView imageView = (ImageView) viewRef.get();
			final BitmapWorkerTask bitmapWorkerTask = owner.getBitmapTask(imageView);
			// Compares against the task now bound to the view, so a recycled view that waits on
			// another URL keeps its newer image.
			if(this == bitmapWorkerTask && imageView != null){
				imageView.setImageBitmap(bitmap);				
			}
		}		
	}
	
    
    public void cacheBitmap(BitmapCache memoryCache, String filePath, Bitmap bitmap) {
    	memoryCache.put(filePath, bitmap);
    }
    
    protected void updateProgress(Void... values) {
    	super.onProgressUpdate(values);
    }
    
    @Override
	protected Bitmap doInBackground(String... params) {		
		return loadImage(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		applyBitmap(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		updateProgress(values);
	}
    
}
