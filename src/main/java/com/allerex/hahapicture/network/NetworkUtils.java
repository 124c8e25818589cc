package com.allerex.hahapicture.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the state of the active network from ConnectivityManager. getNetworkType gives 0 when
 * there is no connected network, 1 for a mobile (metered) one and 2 for Wi-Fi. getApnType gives
 * the WAP APNs their own codes, because HttpRequester and UpdateManager route them through the
 * operator's proxy: 4 cmwap, 5 uniwap, 6 ctwap, 7 3gwap; every other network is 0 (direct).
 */
public class NetworkUtils {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_MOBILE = 1;
	public static final int TYPE_WIFI = 2;

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return null;
		}
		return manager.getActiveNetworkInfo();
	}

	public static boolean checkConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean hasActiveNetwork(Context context) {
		return checkConnected(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return checkConnected(context);
	}

	public static int getNetworkType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return TYPE_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return TYPE_WIFI;
		}
		return TYPE_MOBILE;
	}

	public static int getApnType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE
				|| info.getExtraInfo() == null) {
			return 0;
		}
		String apn = info.getExtraInfo().toLowerCase();
		if (apn.startsWith("cmwap")) {
			return 4;
		} else if (apn.startsWith("uniwap")) {
			return 5;
		} else if (apn.startsWith("ctwap")) {
			return 6;
		} else if (apn.startsWith("3gwap")) {
			return 7;
		}
		return 0;
	}
}
