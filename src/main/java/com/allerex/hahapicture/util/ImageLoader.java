/*
 * Image loads check three levels: a memory map from URL to soft references of decoded drawables, a
 * cache file named CacheKeyUtil.buildKey(url) plus the text after the last slash, and a network
 * download. Decoding puts each result in drawableCache, so a later load of the same URL returns at
 * once. Downloads stream into a RandomAccessFile through sink objects that report progress as
 * Handler messages, either on the caller's thread or on the shared executor. downloadRanges keeps
 * one ranged download per URL across threads, and savedPaths remembers finished paths for
 * loadUrlWithListener.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.network.RangedDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.SoftReference;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	private static final String LOG_TAG = ImageLoader.class.getSimpleName();
	/**
	 * Fixed pool of 8 threads shared by loadDrawableAsync, loadDrawableWithListener and
	 * loadUrlWithListener; further tasks wait in its queue.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(8);
	/**
	 * Handler what-codes: 1 carries a decoded drawable, 2 a decode failure, 7 a progress Integer,
	 * 10 a finished path; the helper classes send these and 3, 4, 6, 8, 9 as bare numbers, so the
	 * values here must stay equal to those literals.
	 */
	private final int MSG_CODE_1 = 1;
	private final int MSG_CODE_2 = 2;
	private final int MSG_CODE_3 = 3;
	private final int MSG_CODE_4 = 4;
	private final int MSG_CODE_5 = 5;
	private final int MSG_CODE_6 = 6;
	private final int MSG_CODE_7 = 7;
	private final int MSG_CODE_8 = 8;
	private final int MSG_CODE_9 = 9;
	private final int MSG_CODE_10 = 10;
	
	//内存中的图片
	private WeakHashMap drawableCache = new WeakHashMap();
	//储存的图片
	WeakHashMap savedPaths = new WeakHashMap();
	//下载图片位置
	ConcurrentHashMap downloadRanges = new ConcurrentHashMap();
	
	/**
	 * 根据路径判断是否已缓存
	 */
	private boolean isCachedFile(String path) {
		// True only for a non-null path whose file exists with length above zero; otherwise
		// loadUrlWithListener downloads again.
		boolean isCached = false;
		if (path != null) {
			File file  = new File(path);
			if (file.exists()) {
				if (file.length() > 0) {
					isCached = true;
				}
			} else {
				isCached = false;
			}
		}
		
		return isCached;
	}

	/**
	 * Blocks the calling thread: a non-empty cache file is decoded at once, otherwise
	 * downloadFileWithProgress fetches it first while reporting to callback. Decoding fills
	 * drawableCache and posts code 1 to handler. Returns null for a null url, a failed download or
	 * an undecodable file; download exceptions are only logged.
	 */
	public BitmapDrawable loadBitmapWithDownloader(Context context, Handler handler, String url, ImageCallback callback) {
		BitmapDrawable drawable = null;
		if (url != null) {
			String cachePath = buildCachePath(url);
			
			if (!TextUtils.isEmpty(cachePath)) {
				File file = StorageUtils.getCacheFile(context, cachePath);
				if((file.exists() || file.isDirectory()) && file.length() != 0) {
					drawable = decodeBitmapFromFile(file, handler, url);
				} else {
					try {
						String path = downloadFileWithProgress(context, url, callback);
						if (!TextUtils.isEmpty(path)) {
							File f = new File(path);
							drawable = decodeBitmapFromFile(f, handler, url);
						}
					} catch (Exception e) {
						Log.e(LOG_TAG, e.toString() + "图片下载及保存时出现异常...！");
					}
				}
			}
		}
		
		return drawable;
	}
	
	/**
	 * Same flow as loadBitmapWithDownloader, but downloading through downloadFileWithCallback
	 * (HttpRequester with retries, no progress) and decoding through decodeBitmapFromFileSafe.
	 */
	public BitmapDrawable loadBitmapWithCallback(Context context, Handler handler, String url, DrawableCallback callback) {
		BitmapDrawable drawable = null;
		if (url != null) {
			String cachePath = buildCachePath(url);
			
			if (!TextUtils.isEmpty(cachePath)) {
				File file = StorageUtils.getCacheFile(context, cachePath);
				if((file.exists() || file.isDirectory()) && file.length() != 0) {
					drawable = decodeBitmapFromFileSafe(file, handler, url);
				} else {
					try {
						String path = downloadFileWithCallback(context, url, callback);
						if (!TextUtils.isEmpty(path)) {
							File f = new File(path);
							drawable = decodeBitmapFromFileSafe(f, handler, url);
						}
					} catch (Exception e) {
						Log.e(LOG_TAG, e.toString() + "图片下载及保存时出现异常...！");
					}
				}
			}
		}
		
		return drawable;
	}
	
	/**
	 * Two passes: a bounds-only decode rejects files with no readable size, then a full RGB_565
	 * decode builds the drawable. Success caches it under url as a soft reference and posts code
	 * 1; a failed full decode or an OutOfMemoryError posts code 2, other exceptions only log.
	 * Every failure returns null.
	 */
	public BitmapDrawable decodeBitmapFromFile(File file, Handler handler, String url) {
	    Log.v(LOG_TAG, "create_Png(from file), file = " + file);
	    String path = file.toString();
	    BitmapFactory.Options opt = null;
	    try {
	        // 如果想让BitmapFactory.decode*系列的方法,解析图片返回NULL,可以设置BitmapFactory.Options的inJustDecodeBounds属性为true,就可以让解析方法禁止为Bitmap分配内存，返回值也不再是一个Bitmap对象。
	        // 虽然避免的Bitmap的内存分配,但是其decode*系列的方法，
	        // 不光会返回图片,还会将图片的长和宽放到Option中的outWidth和outHeight中。
	        opt = new BitmapFactory.Options();
	        opt.inJustDecodeBounds = true;//当为true的时候，decode*系列的方法返回为空
	        BitmapFactory.decodeFile(path, opt);
	        // A width or height of zero or less means no header was read; this early return posts
	        // nothing to handler, unlike the later failures.
	        if (opt.outWidth > 0 && opt.outHeight > 0) {
	        } else {
	            return null;
	        }
	        
	        opt.inJustDecodeBounds = false;
	        // inPreferredConfig ： 如果是一个需要具有透明度的Bitmap对象，那么Bitmap.Config的值就必须是ARGB_8888
	        //在能满足图片的显示 质量的前提下应尽量降低图片所占用内存大小.故RGB_565，降低图片大小。压缩大小，占用内存降低一半
	        opt.inPreferredConfig = Bitmap.Config.RGB_565;
	        opt.inPurgeable = true; //当系统内存不足时可以被回收
	        opt.inInputShareable = true;
	        Log.v(LOG_TAG, "*****create_Png(from file), --->opt.outWidth = " + opt.outWidth + ", opt.outHeight = " + opt.outHeight + ", file = " + file);
	        Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
	        BitmapDrawable drawable = new BitmapDrawable(bitmap);
	        if (bitmap != null && drawable != null) {
		        drawableCache.put(url, new SoftReference(drawable));
				if (handler != null) 
				{
					handler.sendMessage(handler.obtainMessage(MSG_CODE_1, drawable));
				}
	            return drawable;
	        }
	        Log.v(LOG_TAG, "*****create_Png(from file), error!  --->bitmap = " + bitmap + ", drawable = " + drawable + ", file = " + file);
			if (handler != null) 
			{
				handler.sendEmptyMessage(MSG_CODE_2);
			}
	    } catch (OutOfMemoryError e) {//内存可能溢出
	        Log.v(LOG_TAG, "*****create_Png(from file), OutOfMemoryError! , file = " + file);
	        // Deleting the file makes the next load for this url download again instead of
	        // decoding the same file.
	        file.delete();
			if (handler != null) 
			{
				handler.sendEmptyMessage(MSG_CODE_2);
			}
	        e.printStackTrace();
	    } catch (Exception e) {
	        Log.v(LOG_TAG, "*****create_Png(from file), Exception = " + e.toString() + ", file = " + file);
	        e.printStackTrace();
	    }
	    return null;
	}
	
	/**
	 * A live drawable in drawableCache is returned at once and also passed to callback.onLoaded.
	 * Otherwise a cache file longer than 10 bytes is decoded on the calling thread with the result
	 * posted through drawableHandler; with no usable file a CachedImageTask is queued and null
	 * returned, so the result can only come later through drawableHandler. A null or empty url
	 * returns null with no callback.
	 */
	public Drawable loadDrawableAsync(Context context, String url, DrawableCallback callback) {
		Drawable drawable = null;
		try {
			//1.直接判断在不在drawableCache缓存里。
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			
			if (drawableCache.containsKey(url)) {
				SoftReference softReference = (SoftReference) drawableCache.get(url);
				// The soft referent may have been cleared, which falls through to the file lookup;
				// if the weak-keyed entry vanished after containsKey, get yields null and the
				// NullPointerException is caught below with the same fall-through.
				drawable = (Drawable) softReference.get();
				if (drawable != null && drawable instanceof Drawable) {
					callback.onLoaded(drawable, url);
					return drawable;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		final DrawableHandler drawableHandler = new DrawableHandler(this, callback, url);
		
		String cacheKey = url;
		// Example: a url ending in "/pics/cat.jpg" gives name "cat.jpg", appended to
		// CacheKeyUtil.buildKey(url); a url ending in "/" adds nothing.
		String name = cacheKey.substring(cacheKey.lastIndexOf("/") + 1);
		StringBuilder temp = new StringBuilder();
		temp.append(CacheKeyUtil.buildKey(cacheKey));
		temp.append(name);
		String fileName = temp.toString();
		if (TextUtils.isEmpty(fileName)) {
			fileName = "test.jpg";
		}
		
		//2.没有drawableCache的缓存，从cache文件夹的文件拿去。
		File file = StorageUtils.getCacheFile(context, fileName);		
		// Files of 10 bytes or fewer count as missing here, while the download methods accept any
		// non-empty file.
		if((file.exists() && file.length() > 10)) {
			drawable = decodeBitmapFromFileSafe(file, drawableHandler, cacheKey);
		} else {//3.没有文件则，重新访问服务器
			//4.从url拿，使用executor线程池
			executor.submit(new CachedImageTask(this, context, cacheKey, file, drawableHandler));
			drawable = null;
		}
		
		return drawable;
	}
	
	/**
	 * load and loadDrawable both forward unchanged to loadDrawableWithListener.
	 */
	public Drawable load(Context context, String url, LoadCallback callback) {
		return loadDrawableWithListener(context, url, callback);
	}

	public Drawable loadDrawable(Context context, String url, LoadCallback callback) {
		return loadDrawableWithListener(context, url, callback);
	}

	/**
	 * Same lookup as loadDrawableAsync, but with a LoadCallback wrapped in a ProgressHandler,
	 * decodeBitmapFromFile, and an ImageLoadTask on a miss.
	 */
	public Drawable loadDrawableWithListener(Context context, String url, LoadCallback callback) {
		Drawable drawable = null;
		try {
			//1.直接判断在不在drawableCache缓存里。
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			
			if (drawableCache.containsKey(url)) {
				SoftReference softReference = (SoftReference) drawableCache.get(url);
				drawable = (Drawable) softReference.get();
				if (drawable != null && drawable instanceof Drawable) {
					callback.onLoaded(drawable, url);
					return drawable;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		final ProgressHandler progressHandler = new ProgressHandler(this, callback, url);
		
		String cacheKey = url;
		String name = cacheKey.substring(cacheKey.lastIndexOf("/") + 1);
		StringBuilder temp = new StringBuilder();
		temp.append(CacheKeyUtil.buildKey(cacheKey));
		temp.append(name);
		String fileName = temp.toString();
		if (TextUtils.isEmpty(fileName)) {
			fileName = "test.jpg";
		}
		
		//2.没有drawableCache的缓存，从cache文件夹的文件拿去。
		File file = StorageUtils.getCacheFile(context, fileName);		
		if((file.exists() && file.length() > 10)) {
			drawable = decodeBitmapFromFile(file, progressHandler, cacheKey);
		} else {//3.没有文件则，重新访问服务器
			//4.从url拿，使用executor线程池
			executor.submit(new ImageLoadTask(this, context, cacheKey, file, progressHandler));
			drawable = null;
		}
		
		return drawable;
	}
	
	/**
	 * Downloads url into its cache file on the calling thread through HttpRequester.downloadRetry
	 * and a FileStreamWriter that posts byte counts to handler as code 3. A non-empty existing
	 * file skips the network. Returns the path, or an empty string on failure.
	 */
	public String downloadFileToPath(Context context, String url, Handler handler) {
		String name = url.substring(url.lastIndexOf("/") + 1);
	  	StringBuilder temp = new StringBuilder();
	  	temp.append(CacheKeyUtil.buildKey(url));
	  	temp.append(name);
	  	String fileName = temp.toString();
		String path = StorageUtils.getCacheFile(context, fileName).getPath();
		File file = new File(path);
		if(file.exists() && file.length() > 0) {
			//已下载
		} else {
			HttpRequester downloader = new HttpRequester(context, url);
			try {
				// "rwd" mode writes every content change to storage synchronously.
				RandomAccessFile outputFile = new RandomAccessFile(path, "rwd");
				FileStreamWriter sink = new FileStreamWriter(this, handler, path, outputFile);
				boolean finished = false;
				// finished stays false only when downloadRetry throws; the finally then deletes
				// the partial file so it is not later taken as cached, and the exception leaves
				// the method unless it is an IOException caught below.
				try {
					downloader.downloadRetry(sink);
					finished = true;
				} finally {
					outputFile.close();
					if (!finished) file.delete();
				}
				// Any status other than ERR_NONE also deletes the file and yields an empty path.
				switch (downloader.getStatus()) {
				case ERR_NONE:
					break;

				default:
					file.delete();
					path = "";
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				path = "";
			} catch (IOException e) {
				e.printStackTrace();
				path = "";
			}
		}
		return path;
	}
	
	/**
	 * Must run on a thread with a Looper, since ProgressMessageHandler uses the default Handler
	 * constructor. Code 7 with 100 is posted first. A remembered path whose file is still
	 * non-empty is returned and posted as code 10; otherwise a UrlDownloadRunnable is queued and
	 * null returned, the path arriving later as code 10.
	 */
	public String loadUrlWithListener(final Context context, final String url, final ProgressCallback callback) {
		String path = null;
		
		final Handler handler = new ProgressMessageHandler(this, callback, url);

		final Message progressMsg = handler.obtainMessage(MSG_CODE_7);
		// Autoboxed to Integer, which ProgressMessageHandler's cast for code 7 requires.
		progressMsg.obj = 100;
		handler.sendMessage(progressMsg);
		
		path = (String) savedPaths.get(url);
		if (path != null && true == isCachedFile(path)) {
			Message localMessage2 = handler.obtainMessage(MSG_CODE_10);
			localMessage2.obj = path;
			handler.sendMessage(localMessage2);
		} else {
			UrlDownloadRunnable urlDownloadRunnable = new UrlDownloadRunnable(this, context, url, handler);
			executor.execute(urlDownloadRunnable);
			path = null;
		}
		
		return path;
	}
	/**
	 * Like downloadFileToPath, but through RangedDownloader.download with a ProgressFileWriter2
	 * reporting to callback; returns the path, or an empty string on failure.
	 */
	public String downloadFileWithProgress(Context context, String urlStr, ImageCallback callback)   
	{
		int lastSlashPos = urlStr.lastIndexOf("/");
		if (lastSlashPos == -1) lastSlashPos = 0;
		String name = urlStr.substring(lastSlashPos + 1);
	  	StringBuilder temp = new StringBuilder();
	  	temp.append(CacheKeyUtil.buildKey(urlStr));
	  	temp.append(name);
	  	String fileName = temp.toString();
		String path = StorageUtils.getCacheFile(context, fileName).getPath();
		File file = new File(path);
		if(file.exists() && file.length() > 0) {
			//已下载
		} else {
			RangedDownloader downloader = new RangedDownloader(context, urlStr);
			try {
				RandomAccessFile outputFile = new RandomAccessFile(path, "rwd");
				ProgressFileWriter2 sink = new ProgressFileWriter2(this, outputFile, callback);
				try {
					downloader.download(sink);
				} finally {
					outputFile.close();
				}
				switch (downloader.getStatus()) {
				case ERR_NONE:
					break;
	
				default:
					file.delete();
					path = "";
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				path = "";
			} catch (IOException e) {
				e.printStackTrace();
				path = "";
			}
		}
		return path;
	}
	
	/**
	 * The null check on cachePath stops a null or empty url before urlStr.lastIndexOf in
	 * downloadFileWithRanges. Any exception from the download becomes null, which
	 * UrlDownloadRunnable treats as no result.
	 */
	public String loadFileFromUrl(Context context, String url, ProgressListener listener)
	{
		Log.i(LOG_TAG, "loadFileFromUrl ------------- url = " + url);
		String path = null;
		String cachePath = buildCachePath(url);
		if (TextUtils.isEmpty(cachePath)) return null;
		//下载文件
		try {
			//断点续传
			path = downloadFileWithRanges(context, url, listener);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	
        return path;
	}
	
	/**
	 * Same name scheme as the download methods; null or empty input gives null, which the
	 * loadBitmap methods treat as nothing to load.
	 */
	public String buildCachePath(String url) 
	{
		String cachePath = null;
		if (url == null || url.length() == 0) return null;
		String name = url.substring(url.lastIndexOf("/") + 1);
	  	StringBuilder temp = new StringBuilder();
	  	temp.append(CacheKeyUtil.buildKey(url));
	  	temp.append(name);
	  	cachePath = temp.toString();
        
        return cachePath;
	}

	/**
	 * Same two-pass decode, cache update and codes 1 and 2 as decodeBitmapFromFile; the bodies
	 * match, so a change to a decoding rule belongs in both to keep every load path alike.
	 */
	public BitmapDrawable decodeBitmapFromFileSafe(File file, Handler handler, String url) {
	    Log.v(LOG_TAG, "create_Png(from file), file = " + file);
	    String path = file.toString();
	    BitmapFactory.Options opt = null;
	    try {
	        // 如果想让BitmapFactory.decode*系列的方法,解析图片返回NULL,可以设置BitmapFactory.Options的inJustDecodeBounds属性为true,就可以让解析方法禁止为Bitmap分配内存，返回值也不再是一个Bitmap对象。
	        // 虽然避免的Bitmap的内存分配,但是其decode*系列的方法，
	        // 不光会返回图片,还会将图片的长和宽放到Option中的outWidth和outHeight中。
	        opt = new BitmapFactory.Options();
	        opt.inJustDecodeBounds = true;//当为true的时候，decode*系列的方法返回为空
	        BitmapFactory.decodeFile(path, opt);
	        if (opt.outWidth > 0 && opt.outHeight > 0) {
	        } else {
	            return null;
	        }
	        
	        opt.inJustDecodeBounds = false;
	        // inPreferredConfig ： 如果是一个需要具有透明度的Bitmap对象，那么Bitmap.Config的值就必须是ARGB_8888
	        //在能满足图片的显示 质量的前提下应尽量降低图片所占用内存大小.故RGB_565，降低图片大小。压缩大小，占用内存降低一半
	        opt.inPreferredConfig = Bitmap.Config.RGB_565;
	        opt.inPurgeable = true; //当系统内存不足时可以被回收
	        opt.inInputShareable = true;
	        Log.v(LOG_TAG, "*****create_Png(from file), --->opt.outWidth = " + opt.outWidth + ", opt.outHeight = " + opt.outHeight + ", file = " + file);
	        Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
	        BitmapDrawable drawable = new BitmapDrawable(bitmap);
	        if (bitmap != null && drawable != null) {
		        drawableCache.put(url, new SoftReference(drawable));
				if (handler != null) 
				{
					handler.sendMessage(handler.obtainMessage(MSG_CODE_1, drawable));
				}
	            return drawable;
	        }
	        Log.v(LOG_TAG, "*****create_Png(from file), error!  --->bitmap = " + bitmap + ", drawable = " + drawable + ", file = " + file);
			if (handler != null) 
			{
				handler.sendEmptyMessage(MSG_CODE_2);
			}
	    } catch (OutOfMemoryError e) {//内存可能溢出
	        Log.v(LOG_TAG, "*****create_Png(from file), OutOfMemoryError! , file = " + file);
	        file.delete();
			if (handler != null) 
			{
				handler.sendEmptyMessage(MSG_CODE_2);
			}
	        e.printStackTrace();
	    } catch (Exception e) {
	        Log.v(LOG_TAG, "*****create_Png(from file), Exception = " + e.toString() + ", file = " + file);
	        e.printStackTrace();
	    }
	    return null;
	}
	
	/**
	 * Downloads into path + "_tmp". downloadRanges maps a url to {rangeLen, lastLen}, and a
	 * present key means a download is in progress. That entry is removed when a later call
	 * finds the finished file at least lastLen long, or when the download fails.
	 */
	public String downloadFileWithRanges(Context context, String urlStr, ProgressListener listener)   
	{
		int lastSlashPos = urlStr.lastIndexOf("/");
		if (lastSlashPos == -1) lastSlashPos = 0;
		String name = urlStr.substring(lastSlashPos + 1);
	  	StringBuilder temp = new StringBuilder();
	  	temp.append(CacheKeyUtil.buildKey(urlStr));
	  	temp.append(name);
	  	String fileName = temp.toString();
		String path = StorageUtils.getCacheFile(context, fileName).getPath();
		String tempPath = null;
		int rangeLen = 0;
		int lastLen = 0;
		if (downloadRanges == null) 
		{
			downloadRanges = new ConcurrentHashMap();
		}
		if (downloadRanges.containsKey(urlStr)) 
		{
			try {
				// An entry removed since the check throws here, and both values fall back to 0.
				rangeLen = ((int[])downloadRanges.get(urlStr))[0];
				lastLen = ((int[])downloadRanges.get(urlStr))[1];
			} catch (NullPointerException e) {
				e.printStackTrace();
				rangeLen = 0;
				lastLen = 0;
			}
		}
		
		File file = new File(path);
		// Example: with no stored entry, lastLen stays 0, so any non-empty final file passes and
		// is returned without a download.
		if(file.exists() && file.length() > 0) {
			//已下载
			if(file.length() >= lastLen) 
			{
				if(downloadRanges != null && downloadRanges.size() != 0) 
				{
					downloadRanges.remove(urlStr);
				}
			}
		} else {
			// Example: "x.jpg" downloads into "x.jpg_tmp", so the bytes written here land outside
			// the final name that the check above accepts.
			tempPath = path + "_tmp";
			File tempFile = new File(tempPath);
			int[] ranges = {0, 0};
			// Another call holds this url, so return null at once instead of waiting. The entry is
			// stored in the same step, before the download starts, so that of two concurrent calls
			// for the same url only one downloads.
			if (downloadRanges.putIfAbsent(urlStr, ranges) != null)
			{
				//正在下载
				path = null;
			}else {
				//开始下载
				RangedDownloader downloader = new RangedDownloader(context, urlStr);
				try {
					RandomAccessFile outputFile = new RandomAccessFile(tempPath, "rwd");
					// rangeLen was read before this call claimed the url and is 0 for a fresh one;
					// success below needs a non-empty file at path, not tempPath, once download
					// returns.
					DownloadWriter2 sink = new DownloadWriter2(this, tempPath, rangeLen, tempFile, file, outputFile, urlStr, listener);
					try {
						downloader.download(sink, tempPath);
					} finally {
						outputFile.close();
					}
					switch (downloader.getStatus()) {
					case ERR_NONE:
						File f2 = new File(path);
						if (!(f2.exists() && f2.length() > 0)) path = null;
						break;

					default:
						path = null;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					path = null;
				} catch (IOException e) {
					e.printStackTrace();
					path = null;
				}
				// Without this removal every later call for the url would fail putIfAbsent and
				// return null.
				if (path == null) downloadRanges.remove(urlStr);
			}
		}
		return path;
	}
	
	/**
	 * Same steps as downloadFileToPath, with a SimpleFileWriter sink that posts nothing to any
	 * handler.
	 */
	public String downloadFileWithCallback(Context context, String urlStr, DrawableCallback callback)   
	{
		int lastSlashPos = urlStr.lastIndexOf("/");
		if (lastSlashPos == -1) lastSlashPos = 0;
		String name = urlStr.substring(lastSlashPos + 1);
	  	StringBuilder temp = new StringBuilder();
	  	temp.append(CacheKeyUtil.buildKey(urlStr));
	  	temp.append(name);
	  	String fileName = temp.toString();
		String path = StorageUtils.getCacheFile(context, fileName).getPath();
		File file = new File(path);
		if(file.exists() && file.length() > 0) {
			//已下载
		} else {
			HttpRequester downloader = new HttpRequester(context, urlStr);
			try {
				RandomAccessFile outputFile = new RandomAccessFile(path, "rwd");
				SimpleFileWriter sink = new SimpleFileWriter(this, outputFile);
				boolean finished = false;
				try {
					downloader.downloadRetry(sink);
					finished = true;
				} finally {
					outputFile.close();
					if (!finished) file.delete();
				}
				switch (downloader.getStatus()) {
				case ERR_NONE:
					break;
	
				default:
					file.delete();
					path = "";
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				path = "";
			} catch (IOException e) {
				e.printStackTrace();
				path = "";
			}
		}
		return path;
	}
	
	

	/**
	 * Runs on the calling thread: loads through loadBitmapWithDownloader with an
	 * ImageDownloadCallback that relays progress to handler, then caches the drawable and posts
	 * code 1. A null result returns with no message from this method.
	 */
	public void loadAndCacheBitmap(Context context, String url, Handler handler) {
		BitmapDrawable localBitmap = loadBitmapWithDownloader(context, handler, url, new ImageDownloadCallback(this, handler, url));
		if(localBitmap != null) {
		} else {
			return;
		}
		
		if (localBitmap != null && localBitmap != null) {
			drawableCache.put(url, new SoftReference(localBitmap));
			if (handler != null) {
			  handler.sendMessage(handler.obtainMessage(MSG_CODE_1, localBitmap));
			}
		}
	}

	/**
	 * Runs on the calling thread like loadAndCacheBitmap, but through loadBitmapWithCallback and a
	 * HandlerDrawableCallback on the same handler.
	 */
	public void loadAndCacheBitmapAsync(Context context, String url, Handler handler) {
		BitmapDrawable localBitmap = loadBitmapWithCallback(context, handler, url, new HandlerDrawableCallback(this, handler));
		if(localBitmap != null) {
		} else {
			return;
		}
		
		if (localBitmap != null && localBitmap != null) {
			drawableCache.put(url, new SoftReference(localBitmap));
			if (handler != null) {
			  handler.sendMessage(handler.obtainMessage(MSG_CODE_1, localBitmap));
			}
		}
	}
}
