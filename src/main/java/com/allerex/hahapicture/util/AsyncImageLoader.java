/*
 * Loads images into ImageViews using a memory cache, a disk cache and background tasks. display
 * looks in memoryCache first. On a miss it puts an AsyncDrawable placeholder, tied to a new
 * BitmapWorkerTask, on the view and runs the task, which calls loadBitmap off the UI thread.
 * loadBitmap decodes the cached file named from the URL and downloads it through PictureStore when
 * that file is absent or empty. shouldStartLoad uses the placeholder's task to cancel an older
 * load bound to the same view, so a reused view shows only its latest image.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.allerex.hahapicture.R;

public class AsyncImageLoader{
	private static final String LOG_TAG = "HaHaAsyncImageLoader";
	
	PictureStore cacheManager = null;
	
	private BitmapCache memoryCache = null;
	
	private BlockingQueue taskQueue = new LinkedBlockingQueue();	//阻塞队列
	
	/**
	 * With an unbounded queue the pool never grows past its 3 core threads; further runnables wait
	 * in taskQueue.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 6, 30, TimeUnit.SECONDS, taskQueue);

	public AsyncImageLoader(){
		cacheManager = PictureStore.getInstance();
		memoryCache = new BitmapCache();
	}
	
	/**
	 * 从远程URL加载图片.如果本地已缓存，直接从本地加载。
	 */
	final Bitmap loadBitmap(Context context, String imageUrl, int width, int height) {
		
		Log.i(LOG_TAG, "loadImageFromUrl imageUrl = " + imageUrl);
		Bitmap bitmap = null;	
		
		if (imageUrl != null) {
			String fileName = getCacheFileName(imageUrl);
			if (!TextUtils.isEmpty(fileName)) {
				File cacheFile = PictureStore.getCacheFile(context, fileName);
				
				// Downloads when the file is missing or has length 0, so an empty cache file is
				// fetched again. A download or decode exception is logged and null is returned.
				if (!cacheFile.exists() && !cacheFile.isDirectory() || cacheFile.length() == 0) {
					try {
						String cachePath = cacheManager.downloadToCache(context, imageUrl);
						bitmap = BitmapDecoder.decodeFile(cachePath, width, height);
					} catch (Exception e) {
						Log.e(LOG_TAG, e.toString() + "图片下载及保存时出现异常！");
					}
				} else {
					bitmap = BitmapDecoder.decodeFile(cacheFile.getPath(), width, height);
				}
			}
		}
		return bitmap;
	}
	
	private Bitmap submitLoad(Context context, String imageUrl, int width, int height, BitmapCallback cb) {
		ImageLoadRunnable  runnable = new ImageLoadRunnable(this, context, imageUrl, width, height);
		executor.execute(runnable);
		return null;
	}
	
	BitmapWorkerTask getBitmapTask(ImageView imageView){		
		BitmapWorkerTask bitmapTask = null;
		if(imageView != null){
			Drawable drawable = imageView.getDrawable();
			if(drawable instanceof AsyncDrawable){
				bitmapTask = ((AsyncDrawable)drawable).getTask();
			}
		}
		return bitmapTask;
	}
	
	final String getLocalPath(Context context, String imageUrl){		
		int index = imageUrl.lastIndexOf("/");
		if (index == -1)
			index = 0;
		index += 1;
		String fileName = imageUrl.substring(index);
		File cacheFile = PictureStore.getCacheFile(context, HashUtils.hash(imageUrl) + fileName);
		
		return cacheFile.getPath();
	}
	
	/**
	 * For a URL containing '/', this builds the same name as getLocalPath, so loadBitmap reads the
	 * same file; a null or empty URL gives null.
	 */
	private String getCacheFileName(String imageUrl) {
		String fileName = null;

		if (imageUrl != null && imageUrl.length() != 0) {
			int index = imageUrl.lastIndexOf("/");
			String name = imageUrl.substring(index + 1);
			fileName = HashUtils.hash(imageUrl) + name;
		}

		return fileName;
	}
	
	private boolean shouldStartLoad(String imageUrl, ImageView imageView, int index){
		BitmapWorkerTask bitmapTask = getBitmapTask(imageView);
		
		if(bitmapTask != null){			
			String task_imageUrl = bitmapTask.filePath;
			int task_index = bitmapTask.index;			
			
			// Restarts only when the running task differs in URL (if it has one) or in list index.
			// The old task is cancelled first, so applyBitmap drops its result. Same URL and index
			// keeps the load already in flight and returns false.
			if(task_imageUrl != null && !task_imageUrl.equals(imageUrl) || task_index != index){
				bitmapTask.cancel(true);
				return true;
			}
		}else{
			return true;
		}
		
		return false;
	}
	
	public void display(Context context, String imageUrl, ImageView imageView, int displayWidth, int index, BitmapCallback cb) {
		String filePath = getLocalPath(context, imageUrl);
		
		if (!shouldStartLoad(filePath, imageView, index))
			return;
		
		Bitmap bitmap = memoryCache.get(filePath);
		if(bitmap == null){
			BitmapWorkerTask task = new BitmapWorkerTask(this, context, imageView, memoryCache, cb);
			// The placeholder is the task's drawable, so the file is decoded only by the task.
			AsyncDrawable asyncDrawable = new AsyncDrawable(this, context.getResources(), BitmapDecoder.decodeResource(
					context.getResources(), R.drawable.app_logo, displayWidth, displayWidth), task);
			imageView.setImageDrawable(asyncDrawable);
			
			// Parameters travel as strings in the order BitmapWorkerTask.loadImage parses them:
			// URL, index, width.
			task.execute(imageUrl, String.valueOf(index), String.valueOf(displayWidth));			
		}else{
			imageView.setImageBitmap(bitmap);
		}
			
	}
	
}
