/*
 * Stand-in for an analytics SDK, under the obfuscated name the app calls (com.b.a.a_2); the SDK can't be had.
 * It records each call in memory (calls) and sends nothing: b(Context)/c(Context) session pause/resume,
 * a(..)/d(..) events, b(Context, String) an error report.
 */
package com.b.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a_2 {

	/** Every call, in order, e.g. "event praise 12_34 1". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/** Session paused (the activity's onPause). */
	public static void b(Context context) {
		calls.add("pause " + context.getClass().getName());
	}

	/** Session resumed (the activity's onResume). */
	public static void c(Context context) {
		calls.add("resume " + context.getClass().getName());
	}

	/** An event with a label, counted count times. */
	public static void a(Context context, String eventId, String label, int count) {
		calls.add("event " + eventId + " " + label + " " + count);
	}

	/** An event. */
	public static void d(Context context, String eventId) {
		calls.add("event " + eventId);
	}

	/** An error report. */
	public static void b(Context context, String message) {
		calls.add("error " + message);
	}
}
