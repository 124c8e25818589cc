/*
 * Loads remote pictures as Bitmaps or cached files, either blocking on the calling thread or
 * through a small thread pool that reports back with Handler messages. Most asynchronous methods
 * check the memory or file cache first. On a miss they wrap the listener in a Handler subclass and
 * submit a task, which calls one of the blocking methods here, stores any result in the shared
 * cache and posts MSG_* messages that the handler turns into listener calls. Disk copies live
 * under PictureStore's cache directory with names from getCacheFileName, and loadBitmap and
 * downloadToPath treat a zero-length file as missing.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.network.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncImageLoader3 {

	private static final String TAG = "AsyncImageLoader";

	/**
	 * Message what codes shared by the tasks and the Handler classes. START carries a boxed
	 * Integer in obj, PROGRESS carries done and total bytes in arg1 and arg2, FINISH carries the
	 * total in arg1, and BITMAP and FILE carry the result in obj.
	 */
	public static final int MSG_START = 0x1;
	public static final int MSG_BITMAP = 0x4;
	public static final int MSG_PROGRESS = 0x2;
	public static final int MSG_FINISH = 0x3;
	public static final int MSG_FILE = 0x5;
	public static final int MSG_EXTRA = 0x6;

	PictureStore store = null;

	/**
	 * Both caches are keyed by the full URL; the tasks write them from pool threads, and the
	 * calling thread reads them here.
	 */
	BitmapCache memoryCache = new BitmapCache();
	FileCache fileCache = new FileCache();

	/**
	 * Holds at most four waiting tasks. If ten requests arrive before any finishes, two start core
	 * threads, the next four wait here, two more start extra threads up to the maximum of four,
	 * and the ninth and tenth each evict the oldest waiting task, whose handler then never
	 * receives a result.
	 */
	private BlockingQueue taskQueue = new ArrayBlockingQueue<Runnable>(4);
	// 线程池【keepAliveTime=20s】执行新任务，队列满时丢弃最旧的任务
	ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 4, 20L,
			TimeUnit.SECONDS, taskQueue,
			new ThreadPoolExecutor.DiscardOldestPolicy());

	/**
	 * Takes the shared PictureStore used for the blocking downloads.
	 */
	public AsyncImageLoader3() {
		store = PictureStore.getInstance();
	}

	/** 根据url获取缓存文件名 **/
	public static String getCacheFileName(String imageUrl) {
		String backgroundFileName = null;

		// A null or empty URL yields null, which callers test with TextUtils.isEmpty.
		if (imageUrl == null || imageUrl.length() == 0) {
			backgroundFileName = null;
		} else {
			// Takes the text after the last slash, or the whole URL when there is none, since
			// lastIndexOf gives -1; for a URL ending in /a/b.jpg the result is keyFor(url)
			// followed by b.jpg.
			String name = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
			backgroundFileName = new StringBuffer(CacheKeyUtil.keyFor(imageUrl))
					.append(name).toString();
		}
		return backgroundFileName;
	}

	/** 根据url同步获取图片(保存到本地)，然后进行解码，成为bitmap对象返回 **/
	public Bitmap loadBitmap(Context context, String imageUrl, int width,
			int height) {
		Bitmap bitmap = null;
		if (imageUrl != null) {
			String cacheFileName = getCacheFileName(imageUrl);
			if (!TextUtils.isEmpty(cacheFileName)) {
				File file = PictureStore.getCacheFile(context, cacheFileName);
				// Amounts to a missing or zero-length file, since a directory always exists; then
				// the picture is downloaded, otherwise the cached file is decoded directly.
				if (!(file.exists() || file.isDirectory()) || file.length() == 0) {
					// Without an active network nothing is fetched and null is returned; any
					// exception from the download or decode is logged and also yields null.
					try {
						// 如果网络状态可用，则获取数据，否则直接返回空
						if (NetworkUtils.hasActiveNetwork(context)) {
							// 加载网络图片，获取图片的保存路径
							String path = store.downloadToCache(context,
									imageUrl);
							// 获取图片
							bitmap = BitmapUtil.decodeFile(path, width, height);
						}
					} catch (Exception ex) {
						Log.e(TAG, ex.toString() + "图片下载及保存时出现异常！");
					}
				} else {
					bitmap = BitmapUtil.decodeFile(file.getPath(), width,
							height);
				}
			}
		}
		return bitmap;
	}

	/** 异步获取图片(图片保存到本地)，并在使用时提供回调处理 **/
	public Bitmap loadBitmapWithCallback(final Context activity,
			final String url, final int width, final int height,
			final int index, final ExtendedCallback callback) {
		Bitmap bitmap = memoryCache.get(url);
		// A memory hit is returned at once and the callback is never invoked. On a miss null is
		// returned and the result arrives later through the handler, which is built on the calling
		// thread, so that thread needs a Looper and the callbacks run on it after this method
		// returns.
		if (bitmap == null) {
			// 执行获取图像的线程，并以 扩展回调器 来处理获取结果
			Handler statusHandler = new CallbackBitmapHandler(this, callback,
					url, index);
			ImageTask imageTask = new ImageTask(this, activity, url, width,
					height, statusHandler, url);
			executor.execute(imageTask);
			bitmap = null;
		}
		return bitmap;
	}

	/** 根据url同步取出图片(保存到本地)，并根据需要跟新任务状态，反馈给用户，最后返回bitmap对象 **/
	public Bitmap loadBitmapWithTaskCallback(Context context, String imageUrl,
			int width, int height, TaskCallback callback) {
		Bitmap bitmap = null;
		if (imageUrl != null) {
			String cacheFileName = getCacheFileName(imageUrl);
			if (!TextUtils.isEmpty(cacheFileName)) {
				File file = PictureStore.getCacheFile(context, cacheFileName);
				// Same missing-or-empty test as loadBitmap, but the download goes through
				// downloadToPath so the callback sees progress, and no network check is made
				// first.
				if (!(file.exists() || file.isDirectory()) || file.length() == 0) {
					try {
						// 加载网络图片，获取图片的保存路径
						String path = downloadToPath(context, imageUrl,
								callback);
						// 获取图片
						bitmap = BitmapUtil.decodeFile(path, width, height);
					} catch (Exception ex) {
						Log.e(TAG, ex.toString() + "图片下载及保存时出现异常...！");
					}
				} else {
					// On a disk hit the callback still gets a start and a finish around the
					// decode, both with the value MSG_START, on whatever thread called this
					// method.
					callback.onStart(MSG_START);
					bitmap = BitmapUtil.decodeFile(file.getPath(), width,
							height);
					callback.onFinish(MSG_START);
				}
			}
		}
		return bitmap;
	}

	/** 异步获取图片，并在使用时提供回调处理 **/
	public Bitmap loadBitmapWithBitmapCallback(final Context activity,
			final String url, final int width, final int height,
			final BitmapCallback2 callback) {

		// Unlike the cache-listener variants, nothing is sent on a memory hit; the bitmap is only
		// returned.
		Bitmap bitmap = memoryCache.get(url);

		if (bitmap == null) {
			// Asynchronously load...
			Handler statusHandler = new BitmapResultHandler(this, callback, url);
			// NetworkLoadTask posts what 0 with the bitmap, possibly null, and BitmapResultHandler
			// passes every message to onBitmapLoaded whatever its what.
			NetworkLoadTask loadTask = new NetworkLoadTask(this, activity, url,
					width, height, url, statusHandler);
			executor.execute(loadTask);
			bitmap = null;
		}

		return bitmap;
	}

	/**
	 * Alias for loadBitmapWithBitmapCallback, like the loadImage overload that follows.
	 */
	public Bitmap loadBitmap(Context context, String url, int width,
			int height, BitmapCallback2 callback) {
		return loadBitmapWithBitmapCallback(context, url, width, height, callback);
	}

	public Bitmap loadImage(Context context, String url, int width,
			int height, BitmapCallback2 callback) {
		return loadBitmapWithBitmapCallback(context, url, width, height, callback);
	}

	/**
	 * These overloads are chosen by listener type: a BitmapCacheListener goes to
	 * loadBitmapWithCacheListener and a CacheListener to fetchFile.
	 */
	public Bitmap loadImage(Context context, String url, BitmapCacheListener callback) {
		return loadBitmapWithCacheListener(context, url, callback);
	}

	public Bitmap downloadImage(Context context, String url, BitmapCacheListener callback) {
		return loadBitmapWithCacheListener(context, url, callback);
	}

	public File loadImage(Context context, String url, CacheListener listener) {
		return fetchFile(context, url, listener);
	}

	public File downloadImage(Context context, String url, CacheListener listener) {
		return fetchFile(context, url, listener);
	}

	/** 异步下载图像(带有缓存) **/
	public synchronized Bitmap loadBitmapWithCacheListener(Context context,
			final String url, final BitmapCacheListener callback) {
		// 创建状态处理器
		Handler statusHandler = new ProgressBitmapHandler(this, callback, url);

		// 向缓存监听器发送开始的消息
		Message msg = statusHandler.obtainMessage(MSG_START);
		// ProgressBitmapHandler unboxes obj for MSG_START, so it must be an Integer. This start is
		// sent before the cache is checked, so the listener sees it on a hit as well.
		msg.obj = 100;
		statusHandler.sendMessage(msg);

		// 如果当前缓存中没有图片信息，则启动线程；否则，将缓存中的图片发送给回调函数
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null) {
			BitmapTask imageTask = new BitmapTask(this, context, url,
					statusHandler, url);
			executor.execute(imageTask);
			bitmap = null;
		} else {
			// On a hit the bitmap is delivered both as the return value and, later on the
			// handler's thread, through saveBitmap.
			msg = statusHandler.obtainMessage(MSG_BITMAP);
			msg.obj = bitmap;
			statusHandler.sendMessage(msg);
		}

		return bitmap;
	}

	/** 下载图片到缓存目录中，并解码为bitmap对象返回 **/
	public Bitmap downloadBitmap(Context context, String imageUrl,
			TaskCallback callback) {
		Bitmap bitmap = null;
		if (imageUrl != null) {
			String cacheFileName = getCacheFileName(imageUrl);
			if (!TextUtils.isEmpty(cacheFileName)) {
				File file = PictureStore.getCacheFile(context, cacheFileName);
				try {
					// 加载网络图片，获取图片的保存路径
					String path = store.loadPicture(context, imageUrl, callback);
					// 获取图片
					bitmap = BitmapUtil.decodeFile(path);
				} catch (Exception ex) {
					Log.e(TAG, ex.toString() + "图片下载及保存时出现异常...！");
				}
			}

		}
		return bitmap;
	}

	/** 先从缓存获取，如果不存在，则进行下载 **/
	public File fetchFile(final Context activity, final String url,
			final CacheListener listener) {
		Handler statusHandler = new FileResultHandler(this, listener, url);

		Message msg = statusHandler.obtainMessage(MSG_START);
		msg.obj = 100;
		statusHandler.sendMessage(msg);

		// A file cache hit sends MSG_FILE. On a miss, DownloadTask sends MSG_FILE only when it
		// gets a file, so after a failed download the listener gets no saveFile call.
		File file = fileCache.get(url);
		if (file == null) {
			// Asynchronously load...
			DownloadTask downloadTask = new DownloadTask(this, activity, url,
					statusHandler);
			executor.execute(downloadTask);
			file = null;
		} else {
			msg = statusHandler.obtainMessage(MSG_FILE);
			msg.obj = file;
			statusHandler.sendMessage(msg);
		}

		return file;
	}

	/** 判断是否已经被缓存 **/
	public boolean isCached(Context activity, String url) {
		String cacheFileName = getCacheFileName(url);
		if (TextUtils.isEmpty(cacheFileName)) {
			return false;
		} else {
			File cacheFile = PictureStore.getCacheFile(activity, cacheFileName);
			// Only existence is checked, so a zero-length file counts as cached here, while
			// loadBitmap treats it as missing.
			return cacheFile.exists();
		}
	}

	/** 阻塞式取图片 **/
	public synchronized File fetchFileBlocking(Context context, String url,
			TaskCallback callback) {

		String cacheFileName = getCacheFileName(url);
		File cacheFile = null;
		if (TextUtils.isEmpty(cacheFileName)) {
			return null;
		} else {
			cacheFile = PictureStore.getCacheFile(context, cacheFileName);
			try {
				// The file returned by getOrDownloadFile replaces the computed one; if it throws,
				// the stack trace is printed and the computed cache file is returned.
				cacheFile = store.getOrDownloadFile(context, url, callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cacheFile;
	}

	/** 只从缓存中获取图像 **/
	public synchronized void loadCachedBitmap(Context context, String url,
			int width, int height, BitmapCallback2 callback) {
		Handler statusHandler = new ImageResultHandler(this, callback, url);

		// Never downloads: CacheLoadTask only decodes an existing non-empty cache file and posts
		// null otherwise.
		CacheLoadTask loadTask = new CacheLoadTask(this, url, context, width,
				height, statusHandler);

		executor.execute(loadTask);
	}

	/** 下载图片到缓存目录中，并返回其保存路径 **/
	public String downloadToPath(Context activity, String url,
			TaskCallback status) {
		// 获取图片的文件名
		int start = url.lastIndexOf("/");
		if (start == -1) {
			start = 0;
		}
		// For URLs containing a slash this builds the same name as getCacheFileName, so the
		// loaders' cache test and the file written here agree.
		String name = url.substring(start + 1);
		// 生成缓存文件对象，并获取文件保存路径
		String pathName = (PictureStore.getCacheFile(activity, CacheKeyUtil
				.keyFor(url) + name)).getPath();

		// 如果文件不存在或文件大小为零，则进行下载；否则，直接返回已经下载的文件路径
		File cacheFile = new File(pathName);
		if (!cacheFile.exists() || cacheFile.length() <= 0) {
			// 创建网络请求器
			HttpRequester requester = new HttpRequester(activity, url);
			// Mode rwd writes each chunk's content through to storage as it is written, and
			// DownloadWriter seeks back to the start whenever a transfer begins.
			try {
				// 创建随机文件对象
				RandomAccessFile out = new RandomAccessFile(pathName, "rwd");
				// 下载到系统缓存路径中
				requester.downloadRetry(new DownloadWriter(this, out, status));
				// 最后关闭文件对象
				out.close();
				// Any status other than ERR_NONE deletes the partial file and returns an empty
				// path, so the next call finds no file and downloads again; errors opening or
				// writing the file also give an empty path.
				ErrorCode errorID = requester.getStatus();
				switch (errorID) {
				case ERR_NONE:
					break;
				default:
					cacheFile.delete();
					pathName = "";
				}
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
				pathName = "";
			} catch (IOException ioEx) {
				ioEx.printStackTrace();
				pathName = "";
			}
		}
		return pathName;
	}

}
