/*
 * Singleton holding version-check state parsed from version.json (code, name, package file name,
 * description lines) and driving checks, dialogs, installation and a download thread through its
 * own check task, runnable, handler and listeners. Its dismiss and no-op dialog buttons are given
 * the UpdateManager singleton, not this object. The context passed to the first getInstance call
 * is kept until setContext replaces it, and the update, latest-version and install steps use that
 * stored context.
 */
package com.allerex.hahapicture.update;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.DialogBuilder;
import com.allerex.hahapicture.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateHelper {
	private static final String VERSION_FILE_NAME = "version.json";
	private static final String TAG = "UpdateUtils";

	/**
	 * Created lazily; getInstance has no locking, so calls should come from one thread.
	 */
	private static UpdateHelper instance;

	private boolean hasNewVersion = false;
	int newVerCode = -1;
	String verName = null;
	String apkName = null;
	/**
	 * Raw list of strings that parseVersionInfo fills and showUpdateDialog numbers.
	 */
	private List descriptions = new ArrayList();

	/**
	 * Static, so a dialog built for one context stays reachable after that context is gone.
	 */
	public static ProgressDialog progressDialog;
	public ProgressDialog downloadDialog;

	private Handler handler = new Handler();

	private UpdateHelper(Context ctx) {
		context = ctx;
	}

	public static UpdateHelper getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateHelper(context);
		}
		return instance;
	}

	/**
	 * Builds the message from the current and new version names and the descriptions numbered from
	 * 1, e.g. two entries become lines "1.text" and "2.text"; an exception from show is only
	 * printed.
	 */
	void showUpdateDialog(final String btnCancelText) {
		int currentVerCode = getVersionCode(context);
		final String currentVerName = getVersionName(context);
		StringBuffer sb = new StringBuffer();
		sb.append(context.getString(R.string.current_version));
		sb.append(currentVerName);
		sb.append(context.getString(R.string.find_newversion));
		sb.append(verName);
		sb.append(context.getString(R.string.is_update));
		if (descriptions != null && descriptions.size() > 0) {
			for (int i = 0; i < descriptions.size(); i++) {
				sb.append("\n");
				sb.append(i + 1);
				sb.append(".");
				sb.append((String) descriptions.get(i));
			}
		}

		Dialog dialog = new DialogBuilder(context, R.color.haha_system_red)
				.setTitle(context.getString(R.string.update_software))
				.setMessage(sb.toString())
				.setPositiveButton(context.getString(R.string.haha_update),
						new HelperRetryListener(this))
				.setNegativeButton(btnCancelText, new DismissListener(UpdateManager.getInstance(context)))
				.create();

		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true only when currentVerCode is at least 0 and the first object's verCode is
	 * greater, e.g. installed 12 and verCode 13 gives true. Code, name and descriptions are
	 * cleared first but apkName is not, and a JSON error is swallowed and gives false.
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

					if (newVerCode > currentVerCode) {
						isUpdate = true;
						if (!hasNewVersion) {
							hasNewVersion = true;
						}
					}
				}
			} catch (JSONException e) {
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

	Context context;
	private Notification notification;
	private NotificationManager notificationManager;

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

	/**
	 * Offline, the only effect is a toast when manual is false; online, the check runs
	 * asynchronously in a new task.
	 */
	public void checkUpdate(final boolean manual, UpdateCallback callback) {

		if (!NetworkUtils.checkConnected(context)) {
			if (!manual)
				Toast.makeText(context, R.string.str_net_not_connect,
						Toast.LENGTH_LONG).show();
		} else {
			new HelperCheckTask(this, manual, callback).execute();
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
						new NoOpClickListener(UpdateManager.getInstance(context))).create();
		dialog.show();
	}

	/**
	 * The path is the storage root plus apkName with each ".apk" replaced by verName + ".apk",
	 * e.g. "app.apk" with "2.0" gives "app2.0.apk"; apkName must be set by a parse first.
	 */
	final void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), apkName.replace(".apk", verName
				+ ".apk"))), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	private static Dialog dialog;
	private static Thread downloadThread;
	static final int MSG_PROGRESS = 1;
	static final int MSG_DONE = 2;

	/**
	 * Static, so shared by every instance and by the download thread.
	 */
	static int downloadProgress;
	static boolean cancelled = false;

	private Runnable downloadRunnable = new HelperDownloadRunnable(this);
	Handler updateHandler = new HelperUpdateHandler(this);

	/**
	 * Each call starts a new thread and overwrites the static reference.
	 */
	private void startDownload() {
		downloadThread = new Thread(downloadRunnable);
		downloadThread.start();
	}

	/**
	 * Shows a horizontal progress dialog with a cancel button, stores it statically and starts the
	 * download at once.
	 */
	final void showDownloadProgress(Context context) {

		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(R.string.update_software);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setButton(context.getString(R.string.haha_cancel),
				new HelperCancelListener(this));
		progressDialog.show();

		startDownload();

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

	/**
	 * Replaces the stored context for later dialogs, strings and installation.
	 */
	public void setContext(Context context) {
		this.context = context;
	}
}
