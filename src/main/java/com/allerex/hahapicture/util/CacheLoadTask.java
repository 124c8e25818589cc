/*
 * Decodes a picture from the disk cache only, on a pool thread, scaled to the requested width and
 * height, and posts the bitmap or null to its handler.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class CacheLoadTask implements Runnable {
	final AsyncImageLoader3 loader;
	final String url; // 图片网络路径
	final Context context;
	final int width;
	final int height;
	final Handler handler;

	CacheLoadTask(AsyncImageLoader3 loader, String url, Context context,
			int width, int height, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.context = context;
		this.width = width;
		this.height = height;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;

		if (url != null && url.length() != 0) {
			// Builds the same name as getCacheFileName.
			String name = url.substring(url.lastIndexOf("/") + 1);
			String backgroundFileName = new StringBuffer(CacheKeyUtil.keyFor(url))
					.append(name).toString();

			try {
				File file = PictureStore.getCacheFile(context, backgroundFileName);
				long length = file.length();
				// A missing or empty file is skipped, leaving null.
				if (file.exists() && length > 0) {
					bitmap = BitmapUtil.decodeFile(file.getPath(), width, height);

				}
			} catch (OutOfMemoryError e) {
				// Running out of memory while decoding is caught, so the task still posts null
				// rather than ending the pool thread with an error.
				e.printStackTrace();
			}
		}

		// The what is 0 and obj holds the bitmap, possibly null.
		Message message = this.handler.obtainMessage(0, bitmap);

		this.handler.sendMessage(message);
	}

}
