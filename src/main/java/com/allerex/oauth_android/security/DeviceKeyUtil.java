package com.allerex.oauth_android.security;

import android.content.Context;
import android.provider.Settings;

/**
 * The key that TokenStore seeds DesCrypto with: the device's ANDROID_ID followed by the package
 * name, so it is stable on one device and always longer than the 8 bytes DES needs.
 */
public class DeviceKeyUtil {

	public static String getDeviceKey(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (androidId == null) {
			androidId = "";
		}
		return androidId + context.getPackageName();
	}
}
