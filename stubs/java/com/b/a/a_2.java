/*
 * Stand-in for an analytics SDK, under the obfuscated name the app calls (com.b.a.a_2); the SDK can't be had.
 * It sends nothing: b(Context)/c(Context) session pause/resume, a(..)/d(..) events, b(Context, String) an error
 * report.
 */
package com.b.a;

import android.content.Context;

public class a_2 {

	/** Session paused (the activity's onPause). */
	public static void b(Context context) {
	}

	/** Session resumed (the activity's onResume). */
	public static void c(Context context) {
	}

	/** An event with a label, counted count times. */
	public static void a(Context context, String eventId, String label, int count) {
	}

	/** An event. */
	public static void d(Context context, String eventId) {
	}

	/** An error report. */
	public static void b(Context context, String message) {
	}
}
