/*
 * Keeps app settings plus update and download state in one SharedPreferences file, through static
 * get and set pairs that each fetch the same cached instance from getPreferences using the
 * application context. Every setter opens an Editor, puts one value and calls commit, so the write
 * reaches storage on the caller's thread before the setter returns. Getters read a single key with
 * a fixed default. updateVersionCode and getUserId also write while reading: the first keeps only
 * the highest version code seen, the second turns an empty user id into "0".
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AppPrefs {

	public static final boolean DEBUG_MODE = true;
	public static final String DEFAULT_DEV_URL = "";
	public static final String DEFAULT_TEST_URL = "";
	public static final String DEFAULT_KEY_A = "";
	public static final String DEFAULT_KEY_B = "";
	public static final String DEFAULT_KEY_C = "";
	public static final String DEFAULT_KEY_D = "";
	public static final boolean SHOW_ADS = true;
	public static final String DEFAULT_VERSION = "0";
	public static final String DEFAULT_CHANNEL = "";
	public static final boolean USE_PROXY = false;
	public static final String DEFAULT_PROXY = "";
	public static final boolean FORCE_UPDATE = false;
	private static final String TAG = AppPrefs.class.getSimpleName();

	/**
	 * PREFS_NAME and most keys are the decimal text of this id plus an offset: PREFS_NAME is
	 * "12345", KEY_ENABLED "12346", KEY_APK_PATH "12359". Changing the id or an offset moves
	 * values to new keys, and two keys with equal offsets would overwrite each other.
	 */
	private static final int PREFS_MODE_ID = 12345;	
	public static final String PREFS_NAME = String.valueOf(PREFS_MODE_ID);
	public static final String KEY_ENABLED = String.valueOf(PREFS_MODE_ID + 1);
	private static final String KEY_PRIMARY_URL = String.valueOf(PREFS_MODE_ID + 2);
	private static final String KEY_SECONDARY_URL = String.valueOf(PREFS_MODE_ID + 3);
	private static final String KEY_UPDATE_TITLE = String.valueOf(PREFS_MODE_ID + 4);
	private static final String KEY_APP_KEY = String.valueOf(PREFS_MODE_ID + 5);
	private static final String KEY_UPDATE_INFO = String.valueOf(PREFS_MODE_ID + 6);
	private static final String KEY_UPDATE_URL = String.valueOf(PREFS_MODE_ID + 7);
	private static final String KEY_AUTO_UPDATE = String.valueOf(PREFS_MODE_ID + 8);
	private static final String KEY_USER_ID = String.valueOf(PREFS_MODE_ID +9);
	/**
	 * These keys, and the "apkSize" and "apkName" literals used inline further down, are plain
	 * words; renaming any of them leaves values already stored under the old key unread.
	 */
	private static final String KEY_LOADING_DATA = "loadingdata";
	private static final String KEY_NEW_VERSION_NAME = "newversioninfo_name";
	private static final String KEY_NEW_VERSION_CODE = "newversioninfo_code";
	private static final String KEY_NEW_VERSION_TIMES = "newversioninfo_times";
	private static final String KEY_FIRST_RUN = "isFirstRun";
	private static final String KEY_NICKNAME = "nickname";
	private static final String KEY_APK_PATH = String.valueOf(PREFS_MODE_ID + 14);
	private static final String KEY_NOTIFIED = String.valueOf(PREFS_MODE_ID + 11);
	private static final String KEY_APK_MD5 = String.valueOf(PREFS_MODE_ID + 12);
	private static final String KEY_DOWNLOADING = String.valueOf(PREFS_MODE_ID + 13);
	/**
	 * Shared by every accessor: getPreferences fills it on first use and never resets it, so all
	 * reads and writes in the process go through this one object.
	 */
	private static SharedPreferences preferences;

	public static void setApkSize(Context context, long size) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		// Stored as a long, so getApkSize must read it with getLong; SharedPreferences throws
		// ClassCastException when a key is read as another type.
		edit.putLong("apkSize", size);
		edit.commit();
	}
	
	public static void markFirstRunDone(Context context, Boolean b) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		// Always writes false, so from this commit on isFirstRun returns false until the app's
		// data is cleared.
		edit.putBoolean(KEY_FIRST_RUN, false);
		edit.commit();
	}
	
	public static void setPrimaryUrl(Context context, String url) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putString(KEY_PRIMARY_URL, url);
		edit.commit();
	}	
	public static final boolean isEnabled(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		// Defaults to true: the flag counts as enabled until setEnabled(false) has been committed.
		return preference.getBoolean(KEY_ENABLED, true);
	}

	public static boolean isPushToastEnabled(Context context) {
		// Reads the same KEY_ENABLED flag, so setEnabled turns this on or off too.
		return isEnabled(context);
	}

	/**
	 * 比较，并且更新APK版本号
	 * 
	 * @param context
	 *            上下文
	 * @param versionCode
	 *            APK版本号
	 * @return 如果版本号没有变化或者更小，返回false，否则返回True。
	 */
	public static boolean updateVersionCode(Context context, int versionCode) {
		boolean result = false;
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		int oldCode = preference.getInt(KEY_NEW_VERSION_CODE, 0);
		// A missing key reads as 0, so any positive code passes the first time. Example: with 5
		// stored, versionCode 7 stores 7 and returns true; a later call with 7 or 6 leaves 7 and
		// returns false, so the stored code only rises.
		if (versionCode > oldCode) {
			SharedPreferences.Editor edit = preference.edit();
			edit.putInt(KEY_NEW_VERSION_CODE, versionCode);
			edit.commit();
			result = true;
		}
		return result;
	}

	public static final boolean setEnabled(Context context, boolean enable) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putBoolean(KEY_ENABLED, enable);
		// The only setter that returns commit's result: true when the value reached storage, false
		// when the write failed.
		return edit.commit();
	}

	public static String getPrimaryUrl(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		// Primary and secondary URLs are separate keys, each an empty string until its own setter
		// runs.
		return preference.getString(KEY_PRIMARY_URL, "");
	}

	public static void setSecondaryUrl(Context context, String url) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putString(KEY_SECONDARY_URL, url);
		edit.commit();
	}
	
	public static void setAutoUpdate(Context context, boolean autoUpdate) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putBoolean(KEY_AUTO_UPDATE, autoUpdate);
		edit.commit();
	}
	
	public static void setNewVersionTimes(Context context, int times) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		// Stores the count as given; getNewVersionTimes reads it back with default 0.
		edit.putInt(KEY_NEW_VERSION_TIMES, times);
		edit.commit();		
	}

	/**
	 * Only PREFS_MODE_ID is recognised, and any other id yields null. The first call fixes the
	 * instance, and later contexts are not used.
	 */
	private static final SharedPreferences getPreferences(Context context, int id) {
		SharedPreferences sp = null;
		// Every call in this class passes PREFS_MODE_ID, so the default branch and its null result
		// are not reached from here.
		switch (id) {
			case PREFS_MODE_ID:
				if (preferences == null) {
					// MODE_PRIVATE limits the file to this app; callers hand in the application
					// context, so the static reference does not keep an Activity alive.
					preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				}
				sp = preferences;
				break;
			default:
				break;
		}
		return sp;
	}

	public static String getSecondaryUrl(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		return preference.getString(KEY_SECONDARY_URL, "");
	}

	public static void setUpdateTitle(Context context, String title) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putString(KEY_UPDATE_TITLE, title);
		edit.commit();
	}
	
	public static void setNotified(Context context, boolean notified) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putBoolean(KEY_NOTIFIED, notified);
		edit.commit();
	}
	
	public static String getUpdateTitle(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		// Title, info and URL of an update are three separate keys, each empty until set and each
		// written by its own commit, so a reader between two setter calls can see a mix of old and
		// new values.
		return preference.getString(KEY_UPDATE_TITLE, "");
	}

	public static void setAppKey(Context context, String appKey) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putString(KEY_APP_KEY, appKey);
		edit.commit();
	}
	
	public static void setDownloading(Context context, boolean downloading) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putBoolean(KEY_DOWNLOADING, downloading);
		edit.commit();
	}

	public static String getAppKey(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		return preference.getString(KEY_APP_KEY, "");
	}
	
	public static void setUpdateInfo(Context context, String info) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putString(KEY_UPDATE_INFO, info);
		edit.commit();
	}
	
	public static String getUpdateInfo(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		return preference.getString(KEY_UPDATE_INFO, "");
	}
	
	public static void setUpdateUrl(Context context, String url) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putString(KEY_UPDATE_URL, url);
		edit.commit();
	}
	
	public static String getUpdateUrl(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		return preference.getString(KEY_UPDATE_URL, "");
	}
	
	public static void setUserId(Context context, String userId) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putString(KEY_USER_ID, userId);
		edit.commit();
	}
	
	public static void setLoadingData(Context context, String loadingData) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putString(KEY_LOADING_DATA, loadingData);
		edit.commit();		
	}
	
	public static boolean isAutoUpdate(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		// On by default; only a committed setAutoUpdate(false) turns it off.
		return preference.getBoolean(KEY_AUTO_UPDATE, true);
	}
	
	public static String getNickname(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		return preference.getString(KEY_NICKNAME, "");
	}

	public static void setNickname(Context context, String nickname) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putString(KEY_NICKNAME, nickname);
		edit.commit();
	}

	/** The logged-in user's id ("0" for nobody). */
	public static String getUserId(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		String result = preference.getString(KEY_USER_ID, "0");
		// The default "0" covers a missing key; an empty stored id is replaced by "0" and saved
		// through setUserId, so the next read finds "0" in storage and skips this write.
		if (result==null || result.equals("")) {
			result = new String("0");
			setUserId(context, result);
		}
		return result;
	}	

	public static void setNewVersionName(Context context, String newVersion) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putString(KEY_NEW_VERSION_NAME, newVersion);
		edit.commit();
	}

	public static void setApkDownloadPath(Context context, String path) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putString(KEY_APK_PATH, path);
		edit.commit();	
	}
	
	public static boolean isFirstRun(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		// True until markFirstRunDone has committed false under KEY_FIRST_RUN.
		return preference.getBoolean(KEY_FIRST_RUN, true);
	}
	
	public static String getLoadingData(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		return preference.getString(KEY_LOADING_DATA, "");
	}
	
	public static void setApkMd5(Context context, String md5) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		Editor edit = preference.edit();
		edit.putString(KEY_APK_MD5, md5);
		edit.commit();
	}	
	
	public static String getNewVersionName(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		return preference.getString(KEY_NEW_VERSION_NAME, "");
	}
	
	public static void setApkName(Context context, String apkName) {
        SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
        Editor edit = preference.edit();
        // Literal key, not among the constants above; getApkName reads the same "apkName" string.
        edit.putString("apkName", apkName);
        edit.commit();
    }
	public static int getNewVersionCode(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		// 0 until updateVersionCode first stores a positive code.
		return preference.getInt(KEY_NEW_VERSION_CODE, 0);
	}
	
	public static int getNewVersionTimes(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		return preference.getInt(KEY_NEW_VERSION_TIMES, 0);
	}
	
	public static String getApkDownloadPath(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		// Empty string until setApkDownloadPath stores a path; the MD5 pair follows the same
		// pattern.
		return preference.getString(KEY_APK_PATH, "");
	}
	
	public static boolean isNotified(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		// False until setNotified(true) has been committed.
		return preference.getBoolean(KEY_NOTIFIED, false);
	}	

	public static String getApkMd5(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		return preference.getString(KEY_APK_MD5, "");
	}
	
	public static boolean isDownloading(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		// False by default, so a fresh install reports no download in progress.
		return preference.getBoolean(KEY_DOWNLOADING, false);
	}
	
	public static String getApkName(Context context) {
        SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
        return preference.getString("apkName", "");
    }

	public static long getApkSize(Context context) {
		SharedPreferences preference = getPreferences(context.getApplicationContext(), PREFS_MODE_ID);
		return preference.getLong("apkSize", 0);
	}
}
