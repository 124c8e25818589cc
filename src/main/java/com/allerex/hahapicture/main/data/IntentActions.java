package com.allerex.hahapicture.main.data;

public class IntentActions {

	/**
	 * App actions use the package-name prefix so they stay distinct from platform actions.
	 */
	public static final String ACTION_PUSH_MESSAGE = "com.allerex.hahapicture.action.pushmessage";

	public static final String ACTION_SHOW_TOAST = "com.allerex.hahapicture.action.show.per.toast";
	public static final String ACTION_UPDATE_VERSION = "com.allerex.hahapicture.action.update.version";
	public static final String ACTION_WEB_LINK = "com.allerex.hahapicture.action.web.link";
	public static final String ACTION_NOTIFICATION_SEND = "com.allerex.hahapicture.action.notification.send";

	public static final String ACTION_OFFLINE_DOWNLOAD = "com.allerex.hahapicture.action.offlinedownload";

	public static final String ACTION_LOGIN_SUCCESS = "com.allerex.hahapicture.action.LOGIN_SUCCESS";
	/**
	 * These must equal the platform's action strings exactly, or matching broadcasts are never
	 * received.
	 */
	public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
	public static final String ACTION_SHUTDOWN = "android.intent.action.ACTION_SHUTDOWN";

	/**
	 * Must match the action the push service is declared with.
	 */
	public static final String PUSH_SERVICE_NAME = "com.allerex.hahapicture.main.PUSH_MESSAGE_SERVICE";
}
