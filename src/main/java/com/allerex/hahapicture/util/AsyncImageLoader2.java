/*
 * Loads bitmaps by URL through three levels: a map of SoftReference per URL, a cache file named by
 * the URL's hash plus its last path segment, and a download through PictureStore.downloadToCache.
 * loadAsync answers from memory at once or queues a LoadImageTask; that task runs loadBitmap on a
 * pool thread, stores the result in imageCache and posts it to a LoadResultHandler, which calls
 * BitmapCallback2 on the thread that called loadAsync.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncImageLoader2 {

    PictureStore storage = null;
    HashMap imageCache = new HashMap();
    private BlockingQueue taskQueue;
    private ThreadPoolExecutor executor;
    private static final String LOG_TAG = "AsyncImageLoader";

    public AsyncImageLoader2() {
        super();
        storage = PictureStore.getInstance();
        taskQueue = new LinkedBlockingQueue();
        // With an unbounded LinkedBlockingQueue the pool grows past its core size of 1 only when
        // the queue is full, which never happens, so tasks run one at a time in submission order.
        executor = new ThreadPoolExecutor(1, 5, 180, TimeUnit.SECONDS, taskQueue);
    }

    public synchronized Bitmap loadFromDisk(Context context, String name, int flag, int height) {
        String cache = null;
        Bitmap bitmap = null;
        if (name == null) {
            return null;
        }
        if (name != null && name.length() != 0) {
            cache = name.substring(name.lastIndexOf("/") + 1);
            File file = PictureStore.getCacheFile(context, HashUtils.hash(name) + cache);
            if (file.exists() && file.length() > 0L) {
                bitmap = BitmapDecoder.decode(file.getPath(), flag, height);
            }
        }
        return bitmap;
    }

    public synchronized Bitmap loadAsync(Context context, String url, int width, int height, BitmapCallback2 callback) {
        Bitmap bitmap = null;

        // 检查图片缓存中是否存在该图片的Soft引用
        if (imageCache.containsKey(url)) {
            SoftReference<Bitmap> ref = (SoftReference<Bitmap>) imageCache.get(url);
            if (ref != null) {
                // A reference whose bitmap was reclaimed falls through, and the image is loaded
                // again.
                bitmap = ref.get();
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }

        // 构建好处理返回图片任务完成后的异步消息处理对象
        LoadResultHandler handler = new LoadResultHandler(this, callback, url);

        // 构建异步加载图片任务Runnable对象
        LoadImageTask task = new LoadImageTask(this, context, url, width, height, handler);

        // 将装载有新任务的消息处理对象捆绑在线程池对象上，这个任务请求放进阻塞队列里。
        executor.execute(task);

        // 返回null来通知调用者图片已经进入异步加载
        return null;
    }

    public Bitmap loadBitmapAsync(Context context, String url, int width, int height, BitmapCallback2 callback) {
        return loadAsync(context, url, width, height, callback);
    }

    public String buildCacheName(String url) {
        String name = null;
        if (url == null || url.length() == 0) {
            return name;
        }
        int lastSplash = url.lastIndexOf("/");
        String fileName = url.substring(lastSplash + 1);
        return HashUtils.hash(url) + fileName;
    }

    public boolean isCached(Context context, String url) {
        String cacheName = buildCacheName(url);
        if (TextUtils.isEmpty(cacheName)) {
            return false;
        }
        File file = PictureStore.getCacheFile(context, cacheName);
        return file.exists();
    }

    public Bitmap loadBitmap(Context context, String url, int flag, int height) {
        Bitmap bitmap = null;
        if (url != null && (url != null)) {
            String cacheName = buildCacheName(url);
            if (TextUtils.isEmpty(cacheName)) {
                return bitmap;
            }
            File file = PictureStore.getCacheFile(context, cacheName);
            // && binds before ||, so the cache file is decoded when it is non-empty or is a
            // directory; otherwise the image is downloaded.
            if (file.exists() && file.length() != 0L || file.isDirectory()) {
                bitmap = BitmapDecoder.decodeWithFlag(false, file.getPath(), flag, height);
            } else {
                try {
                    // url now holds the local path returned by the download, which is decoded
                    // next; any exception is logged and null is returned.
                    url = storage.downloadToCache(context, url);
                    bitmap = BitmapDecoder.decodeWithFlag(false, url, flag, height);
                } catch (Exception e) {
                    Log.e(LOG_TAG, e.toString() + "图片下载及保存时出现异常！");
                }
            }


        }
        return bitmap;
    }
}
