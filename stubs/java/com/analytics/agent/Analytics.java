/*
 * Stand-in for an analytics agent (com.analytics.agent.Analytics); the SDK can't be had. It takes the settings
 * and events it is given and sends nothing; it never contacts the server URL it is set to.
 */
package com.analytics.agent;

import android.content.Context;

public class Analytics {

	public static void setServerUrl(String url) {
	}

	public static void setReportMode(Context context, int mode) {
	}

	public static void setDeviceId(Context context, String id) {
	}

	public static void initialize(Context context) {
	}

	public static void reportStart(Context context) {
	}

	public static void onEvent(Context context, String event, String label, int count) {
	}

	public static void logEvent(Context context, String event) {
	}
}
