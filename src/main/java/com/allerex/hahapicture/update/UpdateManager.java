/*
 * Singleton that runs the app-update flow: checkUpdate stores the forceUpdate and showDialog flags
 * and starts UpdateCheckTask, which calls back into parseVersionInfo and then showUpdateDialog or
 * startUpdate. startUpdate posts the ongoing notification before starting a DownloadRunnable
 * thread, because UpdateHandler's progress and error cases write into that notification. The
 * worker and UI threads share the static downloadProgress and cancelled fields, and the worker
 * reports only through updateHandler. verName and apkName from the last parse must still be set
 * when the download runs and when installApk runs, since both derive the file name from them.
 */
package com.allerex.hahapicture.update;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.CacheKeyUtil;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.Logger;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {
	private static final int CONNECT_TIMEOUT = 10000;

	private static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 2.2; en-us; Nexus One Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";

	private static final String VERSION_FILE_NAME = "version.json";
	private static final String TAG = "UpdateUtils";

	/**
	 * Created lazily by getInstance without locking, so calls should come from one thread.
	 */
	private static UpdateManager instance;

	private boolean hasNewVersion = false;
	int newVerCode = -1;
	String verName = null;
	String apkName = null;
	/**
	 * Description strings from the last parse, one per dialog line.
	 */
	private List descriptions = new ArrayList();

	public static ProgressDialog progressDialog;

	private Handler handler = new Handler();

	/**
	 * Reset on each checkUpdate call; in UpdateCheckTask forceUpdate gates the checking toast,
	 * while showDialog picks dialogs over direct download or toasts and also decides the installer
	 * intent's flags.
	 */
	boolean forceUpdate;
	boolean showDialog;

	private UpdateManager(Context ctx) {
		context = ctx;
	}

	public static UpdateManager getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateManager(context);
		}
		return instance;
	}

	/**
	 * A new URL or version gives a new name, and a file already under this name is reused by
	 * DownloadRunnable.
	 */
	final String apkFileName(String url, String verName) {
		return CacheKeyUtil.hash(url + verName) + ".apk";
	}

	/**
	 * The message holds the new-version text, verName, the prompt and one line per description.
	 * After show, the TextView with id message is left-aligned at size 17; any exception there,
	 * such as that view being absent, is caught and printed.
	 */
	void showUpdateDialog(final String btnCancelText) {
		final int currentVerCode = getVersionCode(context);
		final String currentVerName = getVersionName(context);
		StringBuffer sb = new StringBuffer();
		sb.append(context.getString(R.string.find_newversion));
		sb.append(verName);
		sb.append(context.getString(R.string.is_update));
		if (descriptions != null && descriptions.size() > 0) {
			for (int i = 0; i < descriptions.size(); i++) {
				sb.append("\n");
				sb.append((String) descriptions.get(i));
			}
		}

		Dialog dialog = new DialogBuilder(context, R.color.haha_system_red)
				.setTitle(context.getString(R.string.update_software))
				.setMessage(sb.toString())
				.setPositiveButton(context.getString(R.string.haha_update),
						new RetryDownloadListener(this))
				.setNegativeButton(btnCancelText, new DismissListener(this))
				.create();

		try {
			dialog.show();
			TextView tvContent = (TextView) dialog.getWindow().findViewById(
					R.id.message);
			tvContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			tvContent.setTextSize(17);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears code, name and descriptions before parsing, but not apkName; a JSON error is logged
	 * and gives false.
	 */
	final boolean parseVersionInfo(final String xml, Context context,
			final int currentVerCode) {
		boolean isUpdate = false;

		System.out.println("currentVerCode  = " + currentVerCode);
		if (currentVerCode >= 0) {

			newVerCode = -1;
			verName = null;
			descriptions.clear();

			JSONObject object = null;
			JSONArray jArray = null;
			try {
				jArray = new JSONArray(xml);
				int num = jArray.length();
				// Only the first array element is read.
				object = jArray.getJSONObject(0);
				if (object != null) {
					newVerCode = object.getInt("verCode");
					verName = object.getString("verName");
					apkName = object.getString("apkname");
					System.out.println("newVerCode = " + newVerCode);
					System.out.println("verName = " + verName);
					System.out.println("apkname = " + apkName);
					JSONArray jCallbackList = object
							.optJSONArray("descriptionArray");
					if (jCallbackList != null && jCallbackList.length() > 0) {
						num = jCallbackList.length();
						object = null;
						for (int i = 0; i < num; i++) {
							object = jCallbackList.getJSONObject(i);
							descriptions.add(object.getString("description"));
						}
					}

					// E.g. installed 12 and verCode 13 gives true; verCode 12 or lower gives
					// false.
					if (newVerCode > currentVerCode) {
						isUpdate = true;
						if (!hasNewVersion) {
							hasNewVersion = true;
						}
					}
				}
			} catch (JSONException e) {
				Logger.error(true, TAG, e.getMessage());
			}
		}
		return isUpdate;
	}

	/**
	 * Returns -1 when the package lookup fails, which makes parseVersionInfo return false.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error(true, TAG, e.getMessage());
		}
		return versionCode;
	}

	/**
	 * Returns an empty string when the lookup fails.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error(true, TAG, e.getMessage());
		}
		return versionName;
	}

	Context context;
	Notification notification;
	NotificationManager notificationManager;

	/**
	 * A fresh client per download: 10 s connect and 30 s read timeouts, an 8192-byte socket
	 * buffer, stale checking off, UTF-8 and a fixed user agent; DownloadRunnable shuts its
	 * connection manager down at the end.
	 */
	public HttpClient createHttpClient() {
		final BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, 30000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUserAgent(params, USER_AGENT);
		// set default proxy
		int type = NetworkUtils.getApnType(context);
		switch (type) {
		case 4:
		case 5:
		case 7:
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			ConnRouteParams.setDefaultProxy(params, proxy);
			break;
		case 6:
			HttpHost proxybj1 = new HttpHost("10.0.0.200", 80);
			ConnRouteParams.setDefaultProxy(params, proxybj1);
			break;
		default:
			break;

		}
		return new DefaultHttpClient(params);
	}

	/**
	 * Values outside 0..100 are ignored, e.g. 101 leaves the notification as it was.
	 * initNotification must have run first, since this writes into its notification.
	 */
	public void updateProgress(int progress) {
		if (progress < 0 || progress > 100)
			return;
		notification.contentView.setTextViewText(R.id.noti_offline_textview,
				"已完成" + progress + "%");
		// 设置progress Bar的进度
		notification.contentView.setProgressBar(R.id.noti_offline_progressbar,
				100, progress, false);

		// Posting under the same id updates the existing notification in place.
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * Called by UpdateHandler right after the installer is launched; it does nothing.
	 */
	public void onUpdateDone() {

	}

	/**
	 * Written by the download thread and read on the handler's thread; DownloadRunnable checks
	 * cancelled after each buffer.
	 */
	static int downloadProgress;
	static boolean cancelled = false;
	private static Dialog dialog;
	static Thread downloadThread;
	static final int MSG_PROGRESS = 1;
	static final int MSG_DONE = 2;
	/**
	 * Message numbers for UpdateHandler; 4, for missing external storage, has no constant.
	 */
	static final int MSG_ERROR = 3;
	/**
	 * One runnable instance is reused for every download thread, both from startDownload and from
	 * UpdateReceiver.
	 */
	Runnable downloadRunnable = new DownloadRunnable(this);
	/**
	 * Built with Handler's no-argument constructor, so it binds to the looper of the thread that
	 * first calls getInstance, and that thread needs one.
	 */
	Handler updateHandler = new UpdateHandler(this);

	/**
	 * The flags are stored before the network check, so the task and installApk see this call's
	 * values; offline, only a toast appears, and only when manual is false.
	 */
	public void checkUpdate(final boolean manual,
			UpdateCallback callback, boolean forceUpdate, boolean showDialog) {
		this.forceUpdate = forceUpdate;
		this.showDialog = showDialog;
		if (!NetworkUtils.checkConnected(context)) {
			if (!manual)
				Toast.makeText(context, R.string.str_net_not_connect,
						Toast.LENGTH_LONG).show();
		} else {
			new UpdateCheckTask(this, manual, callback).execute();
		}
	}

	/**
	 * Shows the current version name with the already-latest text and a single OK button.
	 */
	final void showLatestVersionDialog() {
		int currentVerCode = getVersionCode(context);
		String currentVerName = getVersionName(context);
		StringBuffer sb = new StringBuffer();
		sb.append(context.getString(R.string.current_version));
		sb.append(currentVerName).append(",\n")
				.append(context.getString(R.string.have_lastestversion));
		Dialog dialog = new DialogBuilder(context, R.color.haha_system_red)
				.setTitle(context.getString(R.string.update_software))
				.setMessage(sb.toString())
				.setPositiveButton(context.getString(R.string.haha_ok),
						new NoOpClickListener(this)).create();
		dialog.show();
	}

	/**
	 * Rebuilds the path DownloadRunnable wrote, the app's folder plus apkFileName of the rebuilt
	 * URL and verName, so apkName and verName must match the download.
	 */
	final void installApk() {
		String absApkFileName = apkFileName(
				PictureStore.buildUpdateUrl(context, apkName), verName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(Environment.getExternalStorageDirectory()
						+ "/hahapicture/", absApkFileName)),
				"application/vnd.android.package-archive");
		// With showDialog false the new-task flag is set, which startActivity requires when the
		// context is not an Activity.
		if (!showDialog)
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Resetting to 0 makes DownloadRunnable send its first progress message; each call starts a
	 * new thread.
	 */
	private void startDownload() {
		downloadProgress = 0;

		downloadThread = new Thread(downloadRunnable);
		downloadThread.start();
	}

	/**
	 * The one button exits the process through ExitClickListener.
	 */
	static void showNoSdcardDialog(final Context context) {
		new DialogBuilder(context, R.color.haha_system_red)
				.setTitle(context.getString(R.string.str_base_register_title_hint))
				.setMessage(context.getString(R.string.str_no_sdcard))
				.setNegativeButton(context.getString(R.string.haha_ok),
						new ExitClickListener()).create().show();
	}

	public static final int NOTIFICATION_ID = 3001;

	@SuppressWarnings("deprecation")
	public void initNotification(Context context) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.app_logo_32;
		CharSequence tickerText = "版本更新";
		// 创建一个Notification
		notification = new Notification();
		notification.icon = icon;
		notification.tickerText = tickerText;
		// The ongoing flag keeps it from being cleared by the user while the download runs.
		notification.flags = notification.FLAG_ONGOING_EVENT;
		// 设置任务栏中下载进程显示的views
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.notify_offline_content);
		notification.contentView.setTextViewText(R.id.noti_offline_textview,
				"准备下载更新...");
		notification.contentIntent = null;
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * Order matters: the notification must exist before the worker's first progress message
	 * reaches updateProgress.
	 */
	public void startUpdate(Context context) {
		initNotification(context);
		startDownload();
	}

	/**
	 * Starts a download thread for ACTION_TO_DOWNLOAD; this class never registers it.
	 */
	BroadcastReceiver updateReceiver = new UpdateReceiver(this);
	String ACTION_TO_DOWNLOAD = "action.todownload";

	/**
	 * Only stores the context, the same as setContext.
	 */
	public void init(Context context) {
		setContext(context);
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
