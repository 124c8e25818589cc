/*
 * Pool task behind fetchFile. It fetches the file with fetchFileBlocking, reporting progress
 * through DownloadCallback; when a file comes back it caches it under the URL and posts MSG_FILE,
 * and on null nothing is posted.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class DownloadTask implements Runnable {
	final Context context;
	final String url;
	final Handler handler;
	final AsyncImageLoader3 loader;

	DownloadTask(AsyncImageLoader3 loader, Context context, String url,
			Handler handler) {
		this.loader = loader;
		this.context = context;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		File file = loader.fetchFileBlocking(context, url,
				new DownloadCallback(this));
		if (file != null) {
			loader.fileCache.put(url, file);
			Message message = handler.obtainMessage(AsyncImageLoader3.MSG_FILE); // image ready
			message.obj = file;
			handler.sendMessage(message);
		}
	}
}
