/*
 * Handles every message sent to the service's handler. Start and stop messages arrive from bound
 * clients through the service Messenger, and start also comes from the network receiver. Init,
 * progress and end messages come from the download listener on the download thread. Start resets
 * the cancel flag and records the type before startDownload creates notification 20001. The later
 * messages then redraw that notification.
 */
package com.allerex.hahapicture.main.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.allerex.hahapicture.R;

class ReceivePushMsgHandler extends Handler {

	final ReceivePushMsgService service;

	ReceivePushMsgHandler(final ReceivePushMsgService _service) {
		service = _service;
	}

	@Override
	public void handleMessage(Message msg) {
		// 首先，此处需要根据msg.replyTo来判断是否是
		// Activity发过来的消息，若是的话，就保存
		// 这个Messenger，因为它可以实现双向通信。
		if (msg.replyTo != null) {
			// Only a register message with a replyTo keeps the messenger. It then reaches the
			// default branch and goes to the base handler.
			if (msg.what == ReceivePushMsgService.MSG_REGISTER) {
				service.replyMessenger = msg.replyTo;
			}
		}
		switch (msg.what) {
		// 开始下载的消息
		case ReceivePushMsgService.MSG_START_DOWNLOAD: {
			// 取消和下载状态更改
			ReceivePushMsgService.downloadCancelled = false;
			ReceivePushMsgService.downloading = true;
			// 当前下载类型
			ReceivePushMsgService.currentNoteType = msg.arg1;
			Log.i("727", "start download  and mHahaNoteType is " + ReceivePushMsgService.currentNoteType);
			// 在一个线程中执行下载
			service.startDownload(ReceivePushMsgService.currentNoteType);
		}
			break;
		// 暂停下载消息
		case ReceivePushMsgService.MSG_STOP_DOWNLOAD: {
			ReceivePushMsgService.downloadCancelled = true;
			ReceivePushMsgService.downloading = false;
		}
			break;
		// 初始化
		case ReceivePushMsgService.MSG_INIT: {
			// A null obj or a zero total leaves the notification untouched.
			if (msg.obj != null) {
				int total = (Integer) msg.obj;
				if (total != 0) {
					// Sets the bar's maximum to the item count and its progress to zero.
					service.notification.contentView.setProgressBar(R.id.noti_offline_progressbar, total, 0, false);
					service.notificationManager.notify(20001, service.notification);
				}
			}
		}

			break;
		// 进度
		case ReceivePushMsgService.MSG_PROGRESS: {

			int now = msg.arg1;
			int total = msg.arg2;

			// The notification stays null until startDownload has run showOfflineNotification.
			if (service.notification != null) {
				service.notification.contentView.setTextViewText(R.id.noti_offline_textview,
						String.format(service.getString(R.string.str_main_menu_offline_downloading), now, total));
				// For example, now 3 and total 10 show the bar at 30 percent.
				service.notification.contentView.setProgressBar(R.id.noti_offline_progressbar, total, now, false);
				service.notificationManager.notify(20001, service.notification);
			}
		}
			break;
		// 下载结束
		case ReceivePushMsgService.MSG_END: {
			int size = msg.arg1;
			if (service.notification != null) {
				// A cancelled download removes the notification instead of showing the end text.
				if (ReceivePushMsgService.downloadCancelled) {
					service.notificationManager.cancel(20001);
				} else {
					service.notification.contentView.setTextViewText(R.id.noti_offline_textview,
							String.format(service.getString(R.string.str_main_menu_offline_cancel), size));
					service.notificationManager.notify(20001, service.notification);
				}
			}
		}
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
