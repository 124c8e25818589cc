/*
 * Stand-in for the analytics agent's device helper (com.analytics.agent.device.DeviceUtil); the SDK can't be had.
 * getDeviceId gives the device's ANDROID_ID.
 */
package com.analytics.agent.device;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
