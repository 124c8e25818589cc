/*
 * Stand-in for an analytics agent (com.analytics.agent.Analytics); the SDK can't be had. It keeps the settings it
 * is given and records each event in memory (events); it never contacts the server URL it is set to.
 */
package com.analytics.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Analytics {

	/** Every start and event, in order, e.g. "event shares Sina 1". */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static String serverUrl;
	public static int reportMode;
	public static String deviceId;

	public static void setServerUrl(String url) {
		serverUrl = url;
	}

	public static void setReportMode(Context context, int mode) {
		reportMode = mode;
	}

	public static void setDeviceId(Context context, String id) {
		deviceId = id;
	}

	public static void initialize(Context context) {
	}

	public static void reportStart(Context context) {
		events.add("start");
	}

	public static void onEvent(Context context, String event, String label, int count) {
		events.add("event " + event + " " + label + " " + count);
	}

	public static void logEvent(Context context, String event) {
		events.add("event " + event);
	}
}
