/*
 * Service that holds the offline download state and its notification. Clients bind to get a
 * Messenger backed by ReceivePushMsgHandler. A start message makes the handler call startDownload,
 * which posts a fresh notification and runs a DownloadTask on a new thread. Download state lives
 * in static fields shared by the handler, listener, task and network receiver, so it is per
 * process, not per instance. onCreate starts device registration on a background thread, opens the
 * provider, fetches the downloader and registers the connectivity receiver, which onDestroy
 * unregisters.
 */
package com.allerex.hahapicture.main.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.widget.RemoteViews;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.ui.HaHaPictureMainActivity;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.AppPrefs;

public class ReceivePushMsgService extends Service {

	static final String TAG = ReceivePushMsgService.class.getSimpleName();

	/**
	 * Acted on only when the message also carries a replyTo Messenger.
	 */
	public static final int MSG_REGISTER = 0;

	// 开始下载
	public static final int MSG_START_DOWNLOAD = 1;

	// 结束下载
	public static final int MSG_STOP_DOWNLOAD = 2;

	// 初始化
	static final int MSG_INIT = 3;

	// 进度
	static final int MSG_PROGRESS = 4;

	// 下载结束
	static final int MSG_END = 5;

	// 是否取消下载
	static boolean downloadCancelled = false;

	// 是否正在下载
	static boolean downloading = false;

	// 当前下载的笑话类型
	static int currentNoteType = 0;

	// 登录用户的 id
	private String userId;

	NotificationManager notificationManager;

	Notification notification;

	// 数据库操作的类
	MainProvider mainProvider = null;

	/**
	 * Set in onCreate; DownloadTask calls it on the download thread.
	 */
	PictureStore downloader = null;

	Messenger mMessenger;

	Messenger replyMessenger = null;

	// 记下网络变化状态
	private NetworkChangeReceiver networkReceiver;

	/**
	 * Field initialisers run before the constructor body, so the handler exists when the Messenger
	 * wraps it. A Handler built without a Looper binds to the thread that constructs the service.
	 */
	Handler handler = new ReceivePushMsgHandler(this);

	public ReceivePushMsgService() {
		// Built once per instance, so every onBind returns the binder of the same Messenger.
		mMessenger = new Messenger(handler);
	}

	/**
	 * The notification is created before the thread starts, so progress messages find it non-null.
	 */
	final void startDownload(int type) {
		showOfflineNotification(this);
		new Thread(new DownloadTask(this, type)).start();
	}

	private void registerDevice() {
		new Thread(new RegisterUuidTask(this)).start();
	}

	public void showOfflineNotification(Context context) {
		if (notificationManager == null)
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent downloadIntent = new Intent(context, HaHaPictureMainActivity.class);
		downloadIntent.putExtra("servieNotifi", true);
		String ticker = getString(R.string.str_main_menu_offline_notification_title);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any existing pending intent and replaces
		// its extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Each call replaces the notification object, and the handler redraws whichever one is
		// current.
		notification = new Notification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.icon = R.drawable.app_logo_32;
		notification.tickerText = ticker;
		notification.contentView = new RemoteViews(getPackageName(), R.layout.notify_offline_content);
		notification.contentView.setTextViewText(R.id.noti_offline_textview, getString(R.string.str_main_menu_offline_begin));
		notification.contentIntent = contentIntent;
		// Id 20001 is shared with the handler's updates and the cancels in onCreate and onDestroy.
		notificationManager.notify(20001, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PictureStore.installCrashHandler(this);

		// 每次创建服务时注册一下设备
		registerDevice();
		mainProvider = MainProvider.getInstance(getApplicationContext());
		mainProvider.getReadDatabase(); // 获取数据操作对象
		downloader = PictureStore.getInstance();

		userId = AppPrefs.getUserId(this);

		// 记下网络变化状态
		networkReceiver = new NetworkChangeReceiver(this, handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		registerReceiver(networkReceiver, filter);

		// Removes any notification 20001 left over from an earlier run when the service is
		// created.
		if (notificationManager == null) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(20001);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		notificationManager.cancel(20001);
		unregisterReceiver(networkReceiver);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
}
