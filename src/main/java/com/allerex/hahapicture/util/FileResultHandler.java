/*
 * Maps fetchFile and DownloadTask messages to CacheListener calls on the Looper of the creating
 * thread: progress with done and total bytes, start with the Integer in obj, finish with arg1, and
 * the ready file through saveFile.
 */
package com.allerex.hahapicture.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class FileResultHandler extends Handler {
	final CacheListener listener;
	final String url;
	final AsyncImageLoader3 loader;

	public FileResultHandler(AsyncImageLoader3 loader, CacheListener listener,
			String url) {
		this.loader = loader;
		this.listener = listener;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		int index;
		switch (msg.what) {
		case AsyncImageLoader3.MSG_PROGRESS:
			index = msg.arg1;
			int size = msg.arg2;
			listener.onProgress(index, size, url);
			break;
		case AsyncImageLoader3.MSG_FINISH:
			index = msg.arg1;
			loader.executor.shutdownNow();
			listener.onFinish(index, url);
			break;
		case AsyncImageLoader3.MSG_START:
			index = (Integer) msg.obj;
			listener.onStart(index, url);
			break;
		case AsyncImageLoader3.MSG_FILE:
			File file = (File) msg.obj;
			listener.saveFile(file, url);
			break;
		default:
			break;
		}
	}
}
