/*
 * Wrappers over android.util.Log that print only when the caller's flag is true and the message
 * priority is at least level.
 */
package com.allerex.hahapicture.util;

import android.util.Log;

public class Logger {	
	
	/**
	 * Log.ERROR is 6, so an info call fails level <= Log.INFO (4) and prints nothing; only error
	 * and errorWithThrowable get through.
	 */
	private static int level = Log.ERROR;
	
	public static void verbose(boolean flag, String TAG, String text) {
		if (flag && level <= Log.VERBOSE) {
			Log.v(TAG, text);
		}
	}

	public static void debug(boolean flag, String TAG, String text) {
		if (flag && level <= Log.DEBUG) {
			Log.d(TAG, text);
		}
	}

	public static void info(boolean flag, String TAG, String text) {
		if (flag && level <= Log.INFO) {
			Log.i(TAG, text);
		}
	}

	public static void infoWithThrowable(boolean flag, String TAG, String text,
			Throwable e) {
		if (flag && level <= Log.INFO) {
			Log.i(TAG, text, e);
		}
	}

	public static void warn(boolean flag, String TAG, String text) {
		if (flag && level <= Log.WARN) {
			Log.w(TAG, text);
		}
	}

	public static void warnWithThrowable(boolean flag, String TAG, String text,
			Throwable e) {
		if (flag && level <= Log.WARN) {
			Log.w(TAG, text, e);
		}
	}

	public static void error(boolean flag, String TAG, String text) {
		if (flag && level <= Log.ERROR) {
			Log.e(TAG, text);
		}
	}

	public static void errorWithThrowable(boolean flag, String TAG,
			String text, Throwable e) {
		if (flag && level <= Log.ERROR) {
			Log.e(TAG, text, e);
		}
	}
}
