/*
 * Pauses an offline download when connectivity drops and restarts it once Wi-Fi returns. During a
 * download, a disconnect stores a persisted flag and sets the service's static cancel flag. A
 * later Wi-Fi event that finds the stored flag posts MSG_START_DOWNLOAD to the service handler,
 * then clears the flag.
 */
package com.allerex.hahapicture.main.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AppPrefs;

public class NetworkChangeReceiver extends BroadcastReceiver {

	private Handler handler;

	public NetworkChangeReceiver(ReceivePushMsgService _service, Handler _handler) {
		handler = _handler;
		this.service = _service;
	}

	final ReceivePushMsgService service;

	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		// Intents with any other action are ignored.
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// 获得网络状态
			int netType = NetworkUtils.getNetworkType(context);
			if (netType == 0) { // 网络状态为断开
				if (ReceivePushMsgService.downloading) {
					// The value passed is always true here, since it is inside the downloading
					// check.
					AppPrefs.setNotified(context, ReceivePushMsgService.downloading);
					// 停止下载
					ReceivePushMsgService.downloadCancelled = true;
					ReceivePushMsgService.downloading = false;
				}
			} else if (netType == 2) { // 网络状态为WIFI
				boolean notified = AppPrefs.isNotified(context);
				if (notified) {// 再次自动下载笑话
					// arg1 carries the interrupted type, so the handler restarts that same
					// currentNoteType.
					Message m = handler.obtainMessage(ReceivePushMsgService.MSG_START_DOWNLOAD);
					m.arg1 = service.currentNoteType;
					handler.sendMessage(m);
					// Cleared after posting, so repeated Wi-Fi broadcasts do not start the
					// download again.
					AppPrefs.setNotified(context, false);
				}
			}
		}
	}
}
