/*
 * Relays a BitmapTask's download progress to its handler as MSG_PROGRESS, MSG_START and MSG_FINISH
 * messages, with done and total bytes in arg1 and arg2, the start total boxed in obj and the
 * finish total in arg1.
 */
package com.allerex.hahapicture.util;

import android.os.Message;

class BitmapCallback3 implements TaskCallback {
	final BitmapTask task;

	BitmapCallback3(BitmapTask task) {
		this.task = task;
	}

	@Override
	public Boolean onProgress(int now, int total) {
		// Always answers false after posting the message.
		Boolean valid = false;
		Message msg = task.handler.obtainMessage(AsyncImageLoader3.MSG_PROGRESS);
		msg.arg1 = now;
		msg.arg2 = total;
		task.handler.sendMessage(msg);
		return valid;
	}

	@Override
	public void onStart(int total) {
		Message msg = task.handler.obtainMessage(AsyncImageLoader3.MSG_START);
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
