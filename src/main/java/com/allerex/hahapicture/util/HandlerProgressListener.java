/*
 * Turns an ImageTask's progress callbacks into messages on that task's handler, so the receiving
 * side runs on the handler's thread.
 */
package com.allerex.hahapicture.util;

import android.os.Message;

/**
 * Same message mapping as DownloadCallback and BitmapCallback3, aimed at an ImageTask's handler.
 */
class HandlerProgressListener implements TaskCallback {
	final ImageTask task;

	HandlerProgressListener(ImageTask task) {
		this.task = task;
	}

	@Override
	public Boolean onProgress(int now, int total) {
		Message msg = task.handler.obtainMessage(AsyncImageLoader3.MSG_PROGRESS);
		msg.arg1 = now;
		msg.arg2 = total;
		task.handler.sendMessage(msg);
		return false;
	}

	@Override
	public void onStart(int total) {
		Message msg = task.handler.obtainMessage(AsyncImageLoader3.MSG_START);
		// The start total travels in obj as an Integer, the finish total in arg1, and progress in
		// arg1 and arg2. The receiver must read the matching field.
		msg.obj = total;
		task.handler.sendMessage(msg);
	}

	@Override
	public void onFinish(int total) {
		Message msg = task.handler.obtainMessage(AsyncImageLoader3.MSG_FINISH);
		msg.arg1 = total;
		task.handler.sendMessage(msg);
	}
}
