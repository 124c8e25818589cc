/*
 * Relays download progress from the loading thread to two places. One is an app-wide broadcast for
 * any listening screen. The other is the owning service's handler, which redraws the notification
 * on its own thread instead of the caller's. onProgress also carries cancellation back to the
 * loader: it returns the service's static cancel flag, which the handler and the network receiver
 * set.
 */
package com.allerex.hahapicture.main.service;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

/**
 * Each callback sends the offlinedownload broadcast, with a "msg" of init, process or end. It also
 * posts MSG_INIT, MSG_PROGRESS or MSG_END to the service handler, which updates the notification
 * on the handler's thread.
 */
public class BroadcastDownloadListener implements DownloadListener2 {

	final ReceivePushMsgService service;
	
	private final Context context;

	public BroadcastDownloadListener(final ReceivePushMsgService _service,final Context context) {
		service = _service;
		this.context = context;
	}

	@Override
	public Boolean onProgress(int current, int total) {
		Intent intent = new Intent("com.allerex.hahapicture.action.offlinedownload");
		intent.putExtra("msg", "process");
		intent.putExtra("size", current);
		intent.putExtra("total", total);
		// Only progress broadcasts carry "hahatype". It is the static type that the handler
		// records when it gets MSG_START_DOWNLOAD.
		intent.putExtra("hahatype", ReceivePushMsgService.currentNoteType);
		context.sendBroadcast(intent);
		Log.i("818", "----818");

		 Message m = service.handler.obtainMessage();
		 m.what = ReceivePushMsgService.MSG_PROGRESS;
		 m.arg1 = current;
		 m.arg2 = total;
		 service.handler.sendMessage(m);
		// Reads the shared flag on each call, so a stop set elsewhere is seen at the next progress
		// step.
		return ReceivePushMsgService.downloadCancelled;
	}

	@Override
	public void onInit(int total) {
		Intent intent = new Intent("com.allerex.hahapicture.action.offlinedownload");
		intent.putExtra("msg", "init");
		intent.putExtra("total", total);
		context.sendBroadcast(intent);
		Message m = service.handler.obtainMessage();
		m.what = ReceivePushMsgService.MSG_INIT;
		// Boxed into obj because the handler's MSG_INIT case reads msg.obj and ignores null or
		// zero totals.
		m.obj = total;
		service.handler.sendMessage(m);
	}

	@Override
	public void onEnd(int total) {
		Intent intent = new Intent("com.allerex.hahapicture.action.offlinedownload");
		intent.putExtra("msg", "end");
		// The end broadcast sends the count under "size", not "total".
		intent.putExtra("size", total);
		context.sendBroadcast(intent);
		Message m = service.handler.obtainMessage();
		m.what = ReceivePushMsgService.MSG_END;
		// Sent in arg1 because the MSG_END case reads arg1.
		m.arg1 = total;
		service.handler.sendMessage(m);
	}
}
