package com.allerex.hahapicture.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.FolderRecord;
import com.allerex.hahapicture.main.data.ImageRecord;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.data.MemberProfile;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.data.TopicInfo;
import com.allerex.hahapicture.main.data.UserProfile;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.main.service.DownloadListener2;
import com.allerex.hahapicture.model.Comment;
import com.allerex.hahapicture.model.ImageInfo;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.model.PictureItem;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.update.UpdateManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Data hub of the app: cache files, request URLs of the app's own backend, note lists fetched
 * from it and kept in MainProvider's tables, the logged-in user's row, and small UI helpers.
 * One shared instance (getInstance); the file and text helpers are static.
 *
 * Requests built here (the backend answers them; host and port are rewritten by HttpRequester,
 * paths as below). Authenticated calls send "Cookie: session_name=sessid" when a user is stored.
 *
 * | method | path | params | reply |
 * | GET  | /my_service/node | type=list, list (1 hot, 2 second, 3 new), page, nid (last id or -1),
 *          since (seconds, -1), before (seconds, -1), action (load/new/more), [tid], [random=1],
 *          clientRandom, version=2.1 | JSON array of notes: nid, uid, nickname, avatar, body,
 *          title, type ("article" or "picture"), created (seconds), up, down, comment, share_nums,
 *          fav_nums, rated (this user's vote 1/-1/0), big_image, small_image, mini_image,
 *          big_width, big_height, small_width, small_height, mini_width, mini_height, sticky,
 *          images [{big_image, small_image, mini_image, image_title, the six sizes}] |
 * | GET  | /my_service/node/{nid} | - | one note object as above |
 * | GET  | /my_service/comment | nid, page, cid (last comment id or -1) | JSON array of
 *          comments: nid, cid, uid, nickname, avatar, body, created (seconds), up, down, pid,
 *          rated (1 when this user liked it) |
 * | POST | /my_service/node/{nid}/rate | form nid, rate (1 or -1), [cid, type node|comment] |
 *          with "type" in the form: ["1"] when counted (["0"] when refused); without "type":
 *          {"result":{"top": up, "step": down}} (counts of the note after the vote) |
 * | POST | /my_service/favorite | form nid, title; Cookie | {"<nid>": favorite id} |
 * | DELETE | /my_service/favorite/{fid} | Cookie | {"<nid>": 0} |
 * | DELETE | /my_service/user/{id} | Cookie | ["<id>"] |
 * | GET  | /my_service/user/{uid}/nodes, /favorites, /comments | page, size, last (absent on a
 *          first page; else nodes: created (seconds) of the last note held, favorites: fid of the
 *          last favorite, comments: cid of the last comment); Cookie | JSON array, newest first;
 *          nodes and favorites: note objects (favorites add fid and fav_time (seconds));
 *          comments: comment objects plus title (the note's title) |
 * | GET  | /my_service/device/sync | uuid, userid | {"result":"1","uuid":..,"userid":..} |
 * | GET  | /my_service/device/check | uuid | {"result":"1","uuid":..} |
 * | POST | /my_service/device/push | form from the caller | {"result":"1"} |
 * | GET  | /my_service/update/{file} | - | version.json: [{"verCode","verName","apkname",
 *          "descriptionArray":[{"description"}]}]; an apk name: the file's bytes |
 * Picture URLs are whatever the replies carry; they are fetched as they are.
 */
public class PictureStore {

	private static final String TAG = PictureStore.class.getSimpleName();

	/** Base of every request built here; HttpRequester points it at the configured server. */
	private static final String SERVICE_URL = "http://www.picture-app.example/my_service";

	private static final String UPDATE_URL = SERVICE_URL + "/update/";

	private static PictureStore instance = null;

	private PictureStore() {
	}

	public static synchronized PictureStore getInstance() {
		if (instance == null) {
			instance = new PictureStore();
		}
		return instance;
	}

	// ------------------------------------------------------------------ cache files

	/** 缓存目录: the app's cache dir, where every image loader looks for its files. */
	public static File getCacheDirectory(Context context) {
		File dir = context.getCacheDir();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** Maps a cache file name (CacheKeyUtil key + last path segment of the URL) to its file. */
	public static File getCacheFile(Context context, String name) {
		return new File(getCacheDirectory(context), name == null ? "" : name);
	}

	public static File getAvatarFile(Context context, String name) {
		return getCacheFile(context, name);
	}

	/** Cache file name of a URL, the same one AsyncImageLoader3 and ImageLoader use. */
	private static String cacheName(String url) {
		return AsyncImageLoader3.getCacheFileName(url);
	}

	private static AsyncImageLoader3 loader;

	private static synchronized AsyncImageLoader3 loader() {
		if (loader == null) {
			loader = new AsyncImageLoader3();
		}
		return loader;
	}

	public static long getDirectorySize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				size += file.isDirectory() ? getDirectorySize(file) : file.length();
			}
		}
		return size;
	}

	/** Deletes what the directory holds, keeping the directory itself. */
	public static void clearDirectory(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					clearDirectory(file);
				}
				file.delete();
			}
		}
	}

	/** 1023 gives "1023B", 2048 "2.00KB", 3 MB "3.00MB". */
	public static String formatFileSize(long size) {
		if (size < ByteUnits.KB) {
			return size + "B";
		} else if (size < ByteUnits.MB) {
			return String.format("%.2fKB", size / (double) ByteUnits.KB);
		} else if (size < ByteUnits.GB) {
			return String.format("%.2fMB", size / (double) ByteUnits.MB);
		}
		return String.format("%.2fGB", size / (double) ByteUnits.GB);
	}

	public static boolean isFileCached(Context context, String url) {
		return loader().isCached(context, url);
	}

	/** Downloads url into the cache unless it is there; returns the file's path, "" on failure. */
	public String downloadToCache(Context context, String url) {
		String pathName = getCacheFile(context, cacheName(url)).getPath();
		File cacheFile = new File(pathName);
		if (!cacheFile.exists() || cacheFile.length() <= 0) {
			HttpRequester requester = new HttpRequester(context, url);
			try {
				RandomAccessFile out = new RandomAccessFile(pathName, "rwd");
				try {
					requester.downloadRetry(new FileChunkSink(this, out));
				} finally {
					out.close();
				}
				if (requester.getStatus() != ErrorCode.ERR_NONE) {
					cacheFile.delete();
					pathName = "";
				}
			} catch (IOException e) {
				e.printStackTrace();
				cacheFile.delete();
				pathName = "";
			}
		}
		return pathName;
	}

	public void loadAvatar(Context context, String url) {
		downloadToCache(context, url);
	}

	/** Same download with progress reported to the callback. */
	public String loadPicture(Context context, String url, TaskCallback callback) {
		return loader().downloadToPath(context, url, callback);
	}

	public File getOrDownloadFile(Context context, String url, TaskCallback callback) {
		return new File(loadPicture(context, url, callback));
	}

	/** Copies the cached picture of url to /sdcard/hahapicture/ under its own file name. */
	public static boolean savePicture(Context context, String url) {
		File src = getCacheFile(context, cacheName(url));
		if (!src.exists() || src.length() == 0) {
			return false;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "hahapicture");
		dir.mkdirs();
		File dst = new File(dir, url.substring(url.lastIndexOf("/") + 1));
		try {
			AssetInstaller.copyFileToPath(dst.getPath(), src.getPath());
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Free space of external storage in MB. */
	public static long getAvailableSpaceMb() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes() / ByteUnits.MB;
	}

	/** An offline download needs more than 10 MB free. */
	public boolean hasFreeSpace() {
		return getAvailableSpaceMb() > 10;
	}

	public boolean hasEnoughSpace() {
		return hasFreeSpace();
	}

	/** Camera file name from the current time, e.g. "20140102_030405". */
	public static String generateFileName() {
		return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// 忽略关闭时的异常
			}
		}
	}

	public static void installCrashHandler(Context context) {
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
	}

	// ------------------------------------------------------------------ text and view helpers

	/** Same day "HH:mm", same year "MM-dd HH:mm", else "yyyy-MM-dd"; ts in milliseconds. */
	public static String formatDay(Long ts) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(ts.longValue());
		String pattern;
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
			pattern = "yyyy-MM-dd";
		} else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
			pattern = "MM-dd HH:mm";
		} else {
			pattern = "HH:mm";
		}
		return new SimpleDateFormat(pattern).format(then.getTime());
	}

	/** Bytes as counted for limits: 1 for an ASCII char, 2 for any other (Chinese) char. */
	public static int getByteLength(String text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += text.charAt(i) < 0x80 ? 1 : 2;
		}
		return length;
	}

	/** Length in Chinese chars: two ASCII chars count as one, rounded up ("ab" 1, "abc" 2). */
	public static long getDisplayLength(String text) {
		return (getByteLength(text) + 1) / 2;
	}

	/** Shows how many of max chars are left (negative once over). */
	public static void updateLimitHint(Context context, int max, TextView hint, EditText edit) {
		long left = max - getDisplayLength(edit.getText().toString());
		hint.setText(String.valueOf(left));
	}

	/** Encodes a local path or URL for an HTML src attribute, keeping ':' and '/'. */
	public static String encodeUrl(String url) {
		return Uri.encode(url, ":/");
	}

	public static String trimOrNull(String text) {
		return text == null ? null : text.trim();
	}

	public static String getAppVersionName(Context context) {
		return UpdateManager.getVersionName(context);
	}

	public static void openActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void setBackground(View view, int resId) {
		setBackgroundKeepPadding(view, resId);
	}

	/** setBackgroundResource drops the padding for a nine-patch; it is put back afterwards. */
	public static void setBackgroundKeepPadding(View view, int resId) {
		int left = view.getPaddingLeft();
		int top = view.getPaddingTop();
		int right = view.getPaddingRight();
		int bottom = view.getPaddingBottom();
		view.setBackgroundResource(resId);
		view.setPadding(left, top, right, bottom);
	}

	/** The "+1" over a vote button: grows and fades out, then hides. */
	public static void playScaleAnimation(Context context, TextView view) {
		view.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
		set.setDuration(800);
		set.setAnimationListener(new HideOnAnimationEndListener(view));
		view.startAnimation(set);
	}

	/** Logs msg and shows it as a toast on the activity's UI thread. */
	public static void logToUi(final Activity activity, final String msg, Object unused) {
		Log.i(TAG, String.valueOf(msg));
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Keeps the bound third-party accounts of the logged-in user ("bind": a JSON object keyed
	 * "jj", "qq", "weibo") in the preferences file "bind", one entry per account type.
	 */
	public static void bindAccounts(String bind, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("bind", Context.MODE_PRIVATE).edit();
		editor.clear();
		if (!TextUtils.isEmpty(bind)) {
			try {
				JSONObject json = new JSONObject(bind);
				JSONArray names = json.names();
				for (int i = 0; names != null && i < names.length(); i++) {
					String type = names.getString(i);
					editor.putString(type, json.getString(type));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		editor.commit();
	}

	// ------------------------------------------------------------------ URLs

	private static String clientQuery() {
		return "clientRandom=" + System.currentTimeMillis() + "&version=2.1";
	}

	/** Rate (support/oppose) a note or, with cid and type=comment, one of its comments. */
	public String buildRateUrl(String noteId) {
		return SERVICE_URL + "/node/" + noteId + "/rate";
	}

	/** POST target of a collect. */
	public String getFavoriteUrl(String noteId) {
		return SERVICE_URL + "/favorite";
	}

	/** DELETE target of an uncollect. */
	public String buildFavoriteUrl(int favoriteId) {
		return SERVICE_URL + "/favorite/" + favoriteId;
	}

	public String buildUserUrl(String id) {
		return SERVICE_URL + "/user/" + id;
	}

	public String getPushUrl() {
		return SERVICE_URL + "/device/push";
	}

	public String getUserIdSyncRequest(String uuid, String userId) {
		return SERVICE_URL + "/device/sync?uuid=" + Uri.encode(uuid) + "&userid=" + Uri.encode(userId);
	}

	public String getUuidCheckRequest(String uuid) {
		return SERVICE_URL + "/device/check?uuid=" + Uri.encode(uuid);
	}

	public static String buildUpdateUrl(Context context, String file) {
		return UPDATE_URL + file;
	}

	String buildListUrl(int page, int listType, int lastId, long since, long before,
			String action, String tid, boolean random) {
		StringBuilder url = new StringBuilder(SERVICE_URL).append("/node?type=list");
		url.append("&list=").append(listType).append("&page=").append(page);
		url.append("&nid=").append(lastId).append("&since=").append(since);
		url.append("&before=").append(before).append("&action=").append(Uri.encode(action));
		if (tid != null) {
			url.append("&tid=").append(Uri.encode(tid));
		}
		if (random) {
			url.append("&random=1");
		}
		return url.append("&").append(clientQuery()).toString();
	}

	String buildDetailUrl(int noteId) {
		return SERVICE_URL + "/node/" + noteId;
	}

	String buildCommentListUrl(int page, int noteId, int lastId) {
		return SERVICE_URL + "/comment?nid=" + noteId + "&page=" + page + "&cid=" + lastId;
	}

	String buildPersonListUrl(String userId, String kind, int page, int size, String last) {
		String url = SERVICE_URL + "/user/" + userId + "/" + kind + "?page=" + page + "&size=" + size;
		return last == null ? url : url + "&last=" + Uri.encode(last);
	}

	// ------------------------------------------------------------------ database helpers

	/** Remembered for the few calls that come without a context (clearOtherUserNotes, clearItems). */
	private Context appContext;

	private MainProvider provider(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext();
		}
		return MainProvider.getInstance(appContext);
	}

	/** The logged-in user's id, "0" for none. */
	private static String currentUser(Context context) {
		return AppPrefs.getUserId(context);
	}

	/** Note table of a list type: 1 the first tab, 2 the second list, 3 the other tab. */
	static String noteTable(int listType) {
		switch (listType) {
		case 2:
			return PictureProviderContract.tableNameE;
		case 3:
			return PictureProviderContract.tableNameF;
		default:
			return PictureProviderContract.tableNameBase;
		}
	}

	/** The random screen keeps its two lists apart: type 1 in E, type 3 in S. */
	static String randomTable(int listType) {
		return listType == 3 ? PictureProviderContract.tableNameS : PictureProviderContract.tableNameE;
	}

	/** Table of a screen tab: tab 1 the first list, any other tab the list of type 3. */
	static String tabTable(int tab) {
		return tab == 1 ? noteTable(1) : noteTable(3);
	}

	private int count(Context context, String table, String where, String[] args) {
		Cursor cursor = provider(context).queryTable(table, new String[] { "count(*)" }, where, args, null);
		int count = 0;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}
		return count;
	}

	/** Updates the rows matching where, or inserts values plus the key columns when none does. */
	private void upsert(Context context, String table, ContentValues values, String where,
			String[] args, ContentValues keys) {
		MainProvider db = provider(context);
		if (db.updateRecords(table, values, where, args) == 0) {
			ContentValues row = new ContentValues(keys);
			row.putAll(values);
			db.insertRecord(table, row);
		}
	}

	/** Session cookie {name, id} of the logged-in user, or null when there is none. */
	private String[] session(Context context) {
		String userId = currentUser(context);
		if (userId == null || userId.equals("0")) {
			return null;
		}
		MediaItem user = queryUserInfo(context, userId);
		if (user == null || user.sessionName == null || user.sessionId == null || user.sessionName.equals("0")
				|| user.sessionId.equals("0")) {
			return null;
		}
		return new String[] { user.sessionName, user.sessionId };
	}

	/** GET with the session cookie when there is one; the body on success, else null. */
	private String getText(Context context, String url) {
		HttpRequester requester = new HttpRequester(context, url);
		String[] cookie = session(context);
		String text = cookie == null ? requester.getText() : requester.getWithCookie(cookie[0], cookie[1]);
		return requester.getStatus() == ErrorCode.ERR_NONE ? text : null;
	}

	/** Text of the note stored under noteId in the first list table (the review screen), or null. */
	public String queryReview(Context context, String noteId) {
		Cursor c = provider(context).queryTable(PictureProviderContract.tableNameBase,
				new String[] { "d" }, "a = ?", new String[] { String.valueOf(noteId) }, null);
		String text = null;
		if (c != null) {
			if (c.moveToFirst()) {
				text = DesCipher.decrypt(c.getString(0));
			}
			c.close();
		}
		return text;
	}

	// ------------------------------------------------------------------ user rows (table D)

	/** The stored row of a user, or null. */
	public MediaItem queryUserInfo(Context context, String userId) {
		Cursor c = provider(context).queryTable(PictureProviderContract.tableNameD, new String[] {
				"a", "b", "c", "d", "e", "f", "h", "i", "j", "k", "l", "m", "n" },
				"a = ?", new String[] { String.valueOf(userId) }, null);
		MediaItem item = null;
		if (c != null) {
			if (c.moveToFirst()) {
				item = new MediaItem();
				item.uid = c.getString(0);
				item.nickname = c.getString(1);
				item.avatarUrl = c.getString(2);
				item.gender = c.getInt(3);
				item.signature = c.getString(4);
				item.mail = c.getString(5);
				item.sessionId = c.getString(6);
				item.sessionName = c.getString(7);
				item.bind = c.getString(8);
				item.noteCount = c.getInt(9);
				item.favoriteCount = c.getInt(10);
				item.commentCount = c.getInt(11);
				item.active = c.getInt(12);
			}
			c.close();
		}
		return item;
	}

	/**
	 * Stores a user row by uid. Callers fill only what they know (a new signature, a new avatar),
	 * so only set fields are written to an existing row: texts that are not null, numbers not 0.
	 */
	public void saveNote(Context context, MediaItem item) {
		ContentValues values = new ContentValues();
		putText(values, "b", item.nickname);
		putText(values, "c", item.avatarUrl);
		putNumber(values, "d", item.gender);
		putText(values, "e", item.signature);
		putText(values, "f", item.mail);
		putSession(values, "h", item.sessionId);
		putSession(values, "i", item.sessionName);
		putText(values, "j", item.bind);
		putNumber(values, "k", item.noteCount);
		putNumber(values, "l", item.favoriteCount);
		putNumber(values, "m", item.commentCount);
		putNumber(values, "n", item.active);
		ContentValues keys = new ContentValues();
		keys.put("a", item.uid);
		keys.put("d", item.gender);
		if (values.size() == 0) {
			values.put("a", item.uid);
		}
		upsert(context, PictureProviderContract.tableNameD, values, "a = ?",
				new String[] { item.uid }, keys);
		// The person-centre lists join the user's own row of table B.
		if (item.nickname != null && item.avatarUrl != null) {
			saveAuthor(context, item.uid, item.nickname, item.avatarUrl);
		}
	}

	private static void putText(ContentValues values, String column, String value) {
		if (value != null) {
			values.put(column, value);
		}
	}

	/** "0" is a MediaItem's session before one is set. */
	private static void putSession(ContentValues values, String column, String value) {
		if (value != null && !value.equals("0")) {
			values.put(column, value);
		}
	}

	private static void putNumber(ContentValues values, String column, int value) {
		if (value != 0) {
			values.put(column, value);
		}
	}

	/** Stores the new avatar address of the logged-in user. */
	public void savePortraitUrl(Context context, String url) {
		MediaItem item = new MediaItem();
		item.uid = currentUser(context);
		item.avatarUrl = url;
		saveNote(context, item);
	}

	/**
	 * A pushed message for the messages tab (table L, see ProjectionColumns.postColumns): type
	 * (2 note, 3 comment, 4 update, 5 link), noteId and text.
	 */
	public void saveMessage(Context context, MemberProfile message) {
		ContentValues values = new ContentValues();
		values.put("a", message.authorNickname == null ? "0" : message.authorNickname);
		values.put("b", message.messageId == null ? "0" : message.messageId);
		values.put("c", message.noteId);
		values.put("d", message.commentId);
		values.put("e", currentUser(context));
		values.put("f", message.type);
		values.put("h", message.createdTime);
		values.put("i", message.text);
		values.put("j", message.sourceId);
		values.put("k", message.cropPicture);
		values.put("l", message.picture);
		values.put("m", message.bigPicture);
		values.put("n", message.upCount);
		values.put("o", message.commentCount);
		values.put("p", message.cropWidth);
		values.put("q", message.cropHeight);
		values.put("r", message.normalWidth);
		values.put("s", message.normalHeight);
		values.put("w", message.extra);
		provider(context).insertRecord(PictureProviderContract.tableNameL, values);
	}

	// ------------------------------------------------------------------ per-user state (tables G, H, O, P)

	/** Sets one column of the user's state row of a note: c = vote (1 up, 2 down), d = collect. */
	private void saveState(Context context, String noteId, String userId, String column, int value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		ContentValues keys = new ContentValues();
		keys.put("a", noteId);
		keys.put("b", userId);
		upsert(context, PictureProviderContract.tableNameG, values, "a = ? and b = ?",
				new String[] { noteId, userId }, keys);
	}

	/** Collect state of a note: 0 none, -1 collected on this device only, > 0 the favorite id. */
	public void saveRecord(Context context, String noteId, String userId, int state) {
		saveState(context, noteId, userId, "d", state);
	}

	public void saveCollect(Context context, String noteId, String userId, int state) {
		saveRecord(context, noteId, userId, state);
	}

	public void saveCollectState(Context context, String noteId, String userId, int state) {
		saveRecord(context, noteId, userId, state);
	}

	public void updateCollect(Context context, String noteId, String userId, int state) {
		saveRecord(context, noteId, userId, state);
	}

	/** Vote of the user on a note: 1 support, 2 oppose. */
	public void saveNoteLink(Context context, String noteId, String userId, int vote) {
		saveState(context, noteId, userId, "c", vote);
	}

	/** The logged-in user liked (state 1) a comment of a note. */
	public void saveUserRecord(Context context, String noteId, String commentId, int state) {
		String userId = currentUser(context);
		ContentValues values = new ContentValues();
		values.put("d", state);
		ContentValues keys = new ContentValues();
		keys.put("a", noteId);
		keys.put("b", commentId);
		keys.put("c", userId);
		upsert(context, PictureProviderContract.tableNameH, values, "a = ? and b = ? and c = ?",
				new String[] { noteId, commentId, userId }, keys);
	}

	/** A collect made offline, kept until it is sent (table O). */
	public void saveAuxRecord(Context context, FolderRecord record) {
		ContentValues values = new ContentValues();
		values.put("a", record.name);
		values.put("b", record.key);
		values.put("c", record.path);
		values.put("d", record.url);
		values.put("e", record.thumb);
		provider(context).insertRecord(PictureProviderContract.tableNameO, values);
	}

	/** Drops the offline collect of a note. */
	public void deleteByKeys(Context context, String noteId, String userId) {
		provider(context).deleteRecords(PictureProviderContract.tableNameO, "a = ? and b = ?",
				new String[] { userId, noteId });
	}

	/** An uncollect made offline of a note collected on the server (table P; count = favorite id). */
	public void saveExtraRecord(Context context, ImageRecord record) {
		ContentValues values = new ContentValues();
		values.put("a", record.name);
		values.put("b", record.key);
		values.put("c", record.count);
		values.put("d", record.cover);
		values.put("e", record.image);
		provider(context).insertRecord(PictureProviderContract.tableNameP, values);
	}

	/** Drops the offline uncollect of a note. */
	public void deleteRecords(Context context, String noteId, String userId) {
		provider(context).deleteRecords(PictureProviderContract.tableNameP, "a = ? and b = ?",
				new String[] { userId, noteId });
	}

	/** The offline uncollect of a note, or null. */
	public ImageRecord findRecord(Context context, String userId, String noteId) {
		Cursor c = provider(context).queryTable(PictureProviderContract.tableNameP,
				new String[] { "a", "b", "c", "d", "e" }, "a = ? and b = ?",
				new String[] { userId, noteId }, null);
		ImageRecord record = null;
		if (c != null) {
			if (c.moveToFirst()) {
				record = new ImageRecord();
				record.name = c.getString(0);
				record.key = c.getString(1);
				record.count = c.getInt(2);
				record.cover = c.getString(3);
				record.image = c.getString(4);
			}
			c.close();
		}
		return record;
	}

	/** After a collect or uncollect reached the server: its offline records are void. */
	public void refreshCollectRecord(Context context, String noteId, String userId) {
		deleteByKeys(context, noteId, userId);
		deleteRecords(context, noteId, userId);
	}

	/** After an uncollect reached the server: the note leaves the stored favorites. */
	public void refreshCollectList(Context context, String noteId, String userId) {
		if (count(context, PictureProviderContract.tableNameG, "a = ? and b = ? and d != 0",
				new String[] { noteId, userId }) == 0) {
			removeNote(context, noteId, userId, 0);
		}
	}

	// ------------------------------------------------------------------ counters

	private void updateCounters(Context context, String table, String noteId, int up, int down) {
		ContentValues values = new ContentValues();
		// -1 leaves a count as it is
		if (up >= 0) {
			values.put("j", up);
		}
		if (down >= 0) {
			values.put("k", down);
		}
		if (values.size() > 0) {
			provider(context).updateRecords(table, values, "a = ?", new String[] { noteId });
		}
	}

	/** Support (up) and oppose (down) counts of a note in the list of kind 1, 2 or 3. */
	public void updateNoteCounters(Context context, int kind, String noteId, int up, int down) {
		updateCounters(context, noteTable(kind), noteId, up, down);
	}

	/** The same for the random screen's lists. */
	public void updateNodeState(Context context, int kind, String noteId, int up, int down) {
		updateCounters(context, randomTable(kind), noteId, up, down);
	}

	/** Share count of a note. */
	public void updateNoteStatus(Context context, int kind, String noteId, int shareNum) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_SHARE, shareNum);
		provider(context).updateRecords(noteTable(kind), values, "a = ?", new String[] { noteId });
	}

	/** Like count of a comment. */
	public void updatePraiseCount(Context context, String noteId, String commentId, int count) {
		ContentValues values = new ContentValues();
		values.put("f", count);
		provider(context).updateRecords(PictureProviderContract.tableNameC, values, "a = ? and b = ?",
				new String[] { noteId, commentId });
	}

	// ------------------------------------------------------------------ counts

	/** Rows of a note cursor newer (column 5) than since. */
	public int countNewerThan(int tab, Cursor cursor, Long since) {
		int count = 0;
		if (cursor != null) {
			int position = cursor.getPosition();
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				if (cursor.getLong(5) > since.longValue()) {
					count++;
				}
			}
			cursor.moveToPosition(position);
		}
		return count;
	}

	public int countNewer(int tab, Cursor cursor, Long since) {
		return countNewerThan(tab, cursor, since);
	}

	/** Notes stored for a screen tab (1 the first list, else the other). */
	public int countNodesByType(Context context, int tab, String userKey) {
		return count(context, tabTable(tab), null, null);
	}

	public int getLocalNoteCount(Context context, int tab, String userKey) {
		return countNodesByType(context, tab, userKey);
	}

	public int countOfflineItems(Context context, int tab, String userKey) {
		return countNodesByType(context, tab, userKey);
	}

	public int countRows(Context context, String table, String where) {
		return count(context, table, where, null);
	}

	public int countRows(Context context, String table) {
		return countRows(context, table, null);
	}

	public int countRowsWhere(Context context, String table, String where) {
		return countRows(context, table, where);
	}

	// ------------------------------------------------------------------ comment SQL

	/** Number of stored comments of a note. */
	public String buildCommentCountSql(int kind, String noteId) {
		return "select count(*) from " + PictureProviderContract.tableNameC + " where a = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(noteId));
	}

	public String buildCountQuery(int kind, String noteId) {
		return buildCommentCountSql(kind, noteId);
	}

	public String buildCountQuery2(int kind, String noteId) {
		return buildCommentCountSql(kind, noteId);
	}

	/**
	 * The comments of a note, newest first, as many as were loaded (at least pageSize). Columns:
	 * 0 _id, 1 note id, 2 author uid, 3 comment id, 4 time (seconds), 5 text, 6 likes,
	 * 7 nickname, 8 avatar, 9 liked by userId (1) or not (0).
	 */
	public String buildCommentQuerySql(int pageSize, int loaded, String noteId, String userId) {
		String c = PictureProviderContract.tableNameC;
		String b = PictureProviderContract.tableNameB;
		String h = PictureProviderContract.tableNameH;
		return "select " + c + "._id, " + c + ".a, " + c + ".c, " + c + ".b, " + c + ".d, " + c
				+ ".e, " + c + ".f, " + b + ".b, " + b + ".c, ifnull(" + h + ".d, 0) from " + c
				+ " left join " + b + " on " + c + ".c = " + b + ".a left join " + h + " on " + h
				+ ".a = " + c + ".a and " + h + ".b = " + c + ".b and " + h + ".c = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(userId)) + " where " + c + ".a = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(noteId)) + " order by " + c
				+ ".d desc limit " + Math.max(pageSize, loaded);
	}

	public String buildCommentQuery(int pageSize, int loaded, String noteId, String userId) {
		return buildCommentQuerySql(pageSize, loaded, noteId, userId);
	}

	public String buildReadStateUnionQuery(int pageSize, int loaded, String type, String noteId) {
		return buildCommentQuerySql(pageSize, loaded, noteId, currentUser(appContext));
	}

	// ------------------------------------------------------------------ topics (table Q)

	/** Replaces the stored topics of the drawer. */
	public void saveRecords(Context context, ArrayList topics) {
		MainProvider db = provider(context);
		db.deleteRecords(PictureProviderContract.TOPIC_TABLE, null, null);
		ArrayList rows = new ArrayList();
		for (Object o : topics) {
			TopicInfo topic = (TopicInfo) o;
			ContentValues values = new ContentValues();
			values.put(column(PictureProviderContract.TOPIC_TID), topic.tid);
			values.put(column(PictureProviderContract.TOPIC_NAME), topic.title);
			values.put(column(PictureProviderContract.TOPIC_ICON), topic.image);
			values.put(column(PictureProviderContract.TOPIC_DESCRIPTION), topic.description);
			values.put(column(PictureProviderContract.TOPIC_SORT), topic.level);
			values.put(column(PictureProviderContract.TOPIC_TYPE), topic.grade);
			values.put(column(PictureProviderContract.TOPIC_COUNT), topic.fid);
			values.put(column(PictureProviderContract.TOPIC_UPDATE_TIME), String.valueOf(topic.id));
			values.put(column(PictureProviderContract.TOPIC_URL), topic.url);
			values.put(column(PictureProviderContract.TOPIC_STATE), topic.status);
			rows.add(values);
		}
		if (rows.size() > 0) {
			db.insertRecords(PictureProviderContract.TOPIC_TABLE, rows);
		}
	}

	/** The bare column of a qualified name ("_304a.b" gives "b"); INSERT takes no table prefix. */
	private static String column(String qualified) {
		return qualified.substring(qualified.lastIndexOf('.') + 1);
	}

	/** Topics from a cursor over NoteLoader's projection (_id, tid, name, icon, ...). */
	public ArrayList readRecordList(Cursor c) {
		ArrayList topics = new ArrayList();
		if (c == null) {
			return topics;
		}
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			TopicInfo topic = new TopicInfo();
			topic.tid = c.getString(1);
			topic.title = c.getString(2);
			topic.image = c.getString(3);
			topic.description = c.getString(4);
			topic.level = c.getInt(5);
			topic.grade = c.getInt(6);
			topic.fid = c.getInt(7);
			topic.id = (int) c.getLong(8);
			topic.url = c.getString(9);
			topic.status = c.getInt(10);
			topics.add(topic);
		}
		return topics;
	}

	// ------------------------------------------------------------------ note lists (tables A, E, F, S)

	/** Note table columns written here besides the ones the list readers name (see noteValues). */
	private static final String COLUMN_SHARE = "n";

	/** A note row of the list tables: a id, b author, c time (ms), d text, h big picture, ... */
	private static ContentValues noteValues(PictureItem item, int listType, String tid) {
		ContentValues values = new ContentValues();
		values.put("a", String.valueOf(item.id));
		values.put("b", String.valueOf(item.userId));
		values.put("c", item.createdTime * 1000);
		values.put("d", DesCipher.passThrough(item.body));
		values.put("e", DesCipher.passThrough(item.miniUrl));
		values.put("f", DesCipher.passThrough(item.smallUrl));
		values.put("h", DesCipher.passThrough(item.bigUrl));
		values.put("i", DesCipher.passThrough(item.title));
		values.put("j", item.upCount);
		values.put("k", item.downCount);
		values.put("l", item.commentCount);
		values.put("m", listType);
		values.put(COLUMN_SHARE, item.shareCount);
		values.put("o", item.favCount);
		values.put("p", item.bigWidth);
		values.put("q", item.bigHeight);
		values.put("r", item.smallWidth);
		values.put("s", item.smallHeight);
		values.put("t", item.type);
		values.put("u", tid);
		values.put("x", item.imageCount);
		return values;
	}

	/** Stores a fetched note, its author and pictures, and the user's vote on it. */
	private void saveItem(Context context, String table, PictureItem item, ArrayList images,
			int listType, String tid) {
		MainProvider db = provider(context);
		String noteId = String.valueOf(item.id);
		db.deleteRecords(table, "a = ?", new String[] { noteId });
		db.insertRecord(table, noteValues(item, listType, tid));
		saveAuthor(context, String.valueOf(item.userId), item.nickname, item.avatar);
		if (images != null) {
			db.deleteRecords(PictureProviderContract.tableNameR, "a = ?", new String[] { noteId });
			for (int i = 0; i < images.size(); i++) {
				ImageInfo image = (ImageInfo) images.get(i);
				ContentValues values = new ContentValues();
				values.put("a", item.id);
				values.put("b", DesCipher.passThrough(image.bigUrl));
				values.put("c", DesCipher.passThrough(image.miniUrl));
				values.put("d", DesCipher.passThrough(image.smallUrl));
				values.put("e", image.imageTitle);
				values.put("f", i);
				values.put("h", image.bigWidth);
				values.put("i", image.bigHeight);
				values.put("j", image.smallWidth);
				values.put("k", image.smallHeight);
				db.insertRecord(PictureProviderContract.tableNameR, values);
			}
		}
		String userId = currentUser(context);
		if (item.rated != 0 && !userId.equals("0")) {
			saveNoteLink(context, noteId, userId, item.rated > 0 ? 1 : 2);
		}
	}

	/** The user row the list joins read nickname and avatar from (table B). */
	private void saveAuthor(Context context, String userId, String nickname, String avatar) {
		ContentValues values = new ContentValues();
		values.put("b", DesCipher.passThrough(nickname));
		values.put("c", DesCipher.passThrough(avatar));
		ContentValues keys = new ContentValues();
		keys.put("a", userId);
		upsert(context, PictureProviderContract.tableNameB, values, "a = ?", new String[] { userId }, keys);
	}

	/**
	 * Fetches one page of a note list, stores it in table and appends the notes to out (when not
	 * null). Returns the number of notes received, 0 on failure.
	 */
	private int fetchList(Context context, String table, int page, int listType, int lastId,
			long since, long before, String action, ArrayList out, String tid, boolean random) {
		String text = getText(context, buildListUrl(page, listType, lastId, since, before, action, tid, random));
		return text == null ? 0 : saveList(context, table, text, listType, out, tid);
	}

	/** Stores a list reply (a JSON array of notes) in table; the notes go to out. */
	public int saveList(Context context, String table, String text, int listType, ArrayList out, String tid) {
		int count = 0;
		try {
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				ArrayList images = new ArrayList();
				PictureItem item = PictureItem.fromJson(array.getJSONObject(i), images);
				saveItem(context, table, item, images, listType, tid);
				if (out != null) {
					NoteBean note = toNote(item);
					note.noteType = listType;
					out.add(note);
				}
				count++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * One page of the list of listType (1, 2 or 3) for action "load" (first page), "new" (newer
	 * than since, seconds) or "more" (older than before, seconds, or than note lastId).
	 */
	public int loadPostList(Context context, int page, int listType, int lastId, long since,
			long before, String action, ArrayList out, String tid) {
		return fetchList(context, noteTable(listType), page, listType, lastId, since, before,
				action, out, tid, false);
	}

	public int fetchPictureList(Context context, int page, int listType, int lastId, long since,
			long before, String action, ArrayList out, String tid) {
		return loadPostList(context, page, listType, lastId, since, before, action, out, tid);
	}

	public int fetchNotes(Context context, int page, int listType, int lastId, long since,
			long before, String action, ArrayList out, String tid) {
		return loadPostList(context, page, listType, lastId, since, before, action, out, tid);
	}

	public int fetchMoreNotes(Context context, int page, int listType, int lastId, long since,
			long before, String action, ArrayList out, String tid) {
		return loadPostList(context, page, listType, lastId, since, before, action, out, tid);
	}

	public int fetchClassifyNotes(Context context, int page, int listType, int lastId, long since,
			long before, String action, ArrayList out, String tid) {
		return loadPostList(context, page, listType, lastId, since, before, action, out, tid);
	}

	/** The random screen's lists: random notes, kept in its own tables. */
	public int fetchAndSaveList(Context context, int page, int listType, int lastId, long since,
			long before, String action, ArrayList out, String tid) {
		return fetchList(context, randomTable(listType), page, listType, lastId, since, before,
				action, out, tid, true);
	}

	public int fetchAndSaveListWithTid(Context context, int page, int listType, int lastId,
			long since, long before, String action, ArrayList out, String tid) {
		return fetchAndSaveList(context, page, listType, lastId, since, before, action, out, tid);
	}

	/** One note from the server, or null. */
	public PictureItem fetchNote(Context context, Integer noteId) {
		return fetchNote(context, noteId.intValue(), null);
	}

	/** The same, its pictures added to images when that is not null. */
	private PictureItem fetchNote(Context context, int noteId, ArrayList images) {
		String text = getText(context, buildDetailUrl(noteId));
		if (text == null) {
			return null;
		}
		try {
			return PictureItem.fromJson(new JSONObject(text), images);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public PictureItem getPictureItem(Context context, Integer noteId) {
		return fetchNote(context, noteId);
	}

	/**
	 * Fetches one note and stores it in the list of listType. A time given (ms, > 0) stands in
	 * for a note that carries none, e.g. one announced by a push message.
	 */
	public void fetchNoteDetail(Context context, int listType, int noteId, boolean fromPush, long time) {
		ArrayList images = new ArrayList();
		PictureItem item = fetchNote(context, noteId, images);
		if (item == null) {
			return;
		}
		if (item.createdTime == 0 && time > 0) {
			item.createdTime = time / 1000;
		}
		saveItem(context, noteTable(listType), item, images, listType, null);
	}

	public void requestSync(Context context, int listType, int noteId, boolean fromPush, long time) {
		fetchNoteDetail(context, listType, noteId, fromPush, time);
	}

	public void loadItemDetail(Context context, int listType, Integer noteId, boolean fromPush, Long time) {
		fetchNoteDetail(context, listType, noteId.intValue(), fromPush, time.longValue());
	}

	/** Reloads a note held in memory (e.g. after a login, for the user's own vote). */
	public void refreshNote(Context context, int noteId, NoteBean note) {
		PictureItem item = fetchNote(context, Integer.valueOf(noteId));
		if (item == null) {
			return;
		}
		NoteBean fresh = toNote(item);
		note.upCount = fresh.upCount;
		note.downCount = fresh.downCount;
		note.commentCount = fresh.commentCount;
		note.shareNum = fresh.shareNum;
		note.collectCount = fresh.collectCount;
		if (fresh.actionValue != 0) {
			note.actionValue = fresh.actionValue;
		}
		updateNoteCounters(context, note.noteType == 0 ? 1 : note.noteType, note.noteId, item.upCount,
				item.downCount);
	}

	public void refreshPicture(Context context, Integer noteId, NoteBean note) {
		refreshNote(context, noteId.intValue(), note);
	}

	/** Notes of PictureItems (the recommend list); returns how many. */
	public int mergeNotes(ArrayList items, ArrayList out, int unused) {
		for (Object item : items) {
			out.add(toNote((PictureItem) item));
		}
		return items.size();
	}

	// ------------------------------------------------------------------ the user's note state

	/** The user's vote and collect state of every note, as notes holding only those. */
	public ArrayList<NoteBean> queryRecords(Context context, String userId) {
		ArrayList<NoteBean> records = new ArrayList<NoteBean>();
		Cursor c = provider(context).queryTable(PictureProviderContract.tableNameG,
				new String[] { "a", "c", "d" }, "b = ?", new String[] { String.valueOf(userId) }, null);
		if (c != null) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				NoteBean record = new NoteBean();
				record.noteId = c.getString(0);
				record.actionValue = c.getInt(1);
				record.collectValue = c.getInt(2);
				records.add(record);
			}
			c.close();
		}
		return records;
	}

	public ArrayList<NoteBean> loadLocalNotes(Context context, String userId) {
		return queryRecords(context, userId);
	}

	/** Stamps the stored vote and collect state onto the fetched notes. */
	public void mergeNoteInfo(ArrayList records, ArrayList notes) {
		if (records == null || notes == null) {
			return;
		}
		HashMap<String, NoteBean> byId = new HashMap<String, NoteBean>();
		for (Object o : records) {
			NoteBean record = (NoteBean) o;
			byId.put(record.noteId, record);
		}
		for (Object o : notes) {
			NoteBean note = (NoteBean) o;
			NoteBean record = byId.get(note.noteId);
			if (record != null) {
				if (record.actionValue != 0) {
					note.actionValue = record.actionValue;
				}
				note.collectValue = record.collectValue;
			}
		}
	}

	public void mergeNotes(ArrayList records, ArrayList notes) {
		mergeNoteInfo(records, notes);
	}

	// ------------------------------------------------------------------ comments (tables C, B, H)

	/** Fetches a page of comments of a note (after comment lastId, or the first page with -1) and stores them. */
	public int fetchComments(Context context, int page, int noteId, int lastId) {
		String text = getText(context, buildCommentListUrl(page, noteId, lastId));
		if (text == null) {
			return 0;
		}
		int count = 0;
		String userId = currentUser(context);
		try {
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				Comment comment = Comment.fromJson(array.getJSONObject(i));
				String nid = String.valueOf(noteId);
				String cid = String.valueOf(comment.commentId);
				ContentValues values = new ContentValues();
				values.put("c", String.valueOf(comment.userId));
				values.put("d", comment.createdTime);
				values.put("e", DesCipher.passThrough(comment.body));
				values.put("f", comment.upCount);
				values.put("h", comment.downCount);
				values.put("i", comment.parentId);
				ContentValues keys = new ContentValues();
				keys.put("a", nid);
				keys.put("b", cid);
				upsert(context, PictureProviderContract.tableNameC, values, "a = ? and b = ?",
						new String[] { nid, cid }, keys);
				saveAuthor(context, String.valueOf(comment.userId), comment.nickname, comment.avatar);
				if (comment.rated != 0 && !userId.equals("0")) {
					saveUserRecord(context, nid, cid, 1);
				}
				count++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return count;
	}

	// ------------------------------------------------------------------ cursor readers

	/**
	 * Notes of a list cursor (ColumnIndex FIRST/SECOND/THIRD/SIXTH_COLUMN_NAMES, same order).
	 * A null cursor gives null.
	 */
	public ArrayList<NoteBean> parseNotes(Cursor cursor) {
		if (cursor == null) {
			return null;
		}
		ArrayList<NoteBean> notes = new ArrayList<NoteBean>();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			notes.add(noteFromCursor(cursor));
		}
		return notes;
	}

	/**
	 * The pictures of a note from its picture rows (ColumnIndex.FIFTH_COLUMN_NAMES): the URL and
	 * size shown in the list (the small picture when there is one, else the big one), the big
	 * URL and size for the viewer, and the title.
	 */
	public ArrayList<UserProfile> parsePictures(Cursor cursor, NoteBean note) {
		ArrayList<UserProfile> pictures = new ArrayList<UserProfile>();
		if (cursor == null) {
			return pictures;
		}
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			UserProfile picture = new UserProfile();
			String big = cursor.getString(2);
			String small = cursor.getString(4);
			int bigWidth = cursor.getInt(7);
			int bigHeight = cursor.getInt(8);
			boolean hasSmall = !TextUtils.isEmpty(small) && !small.equals("0") && cursor.getInt(9) > 0;
			picture.listUrl = hasSmall ? small : big;
			picture.bigUrl = big;
			picture.title = cursor.getString(5);
			picture.listWidth = hasSmall ? cursor.getInt(9) : bigWidth;
			picture.listHeight = hasSmall ? cursor.getInt(10) : bigHeight;
			picture.bigWidth = bigWidth;
			picture.bigHeight = bigHeight;
			pictures.add(picture);
		}
		return pictures;
	}

	// ------------------------------------------------------------------ person centre (tables I to N)

	private boolean isSelf(Context context, String userId) {
		return String.valueOf(userId).equals(currentUser(context));
	}

	/** Notes of a user, stored in I (the logged-in user) or N (anyone else); last: seconds of the last. */
	public int downloadNotesPage(Context context, int page, String userId, int size, String last) {
		String text = getText(context, buildPersonListUrl(userId, "nodes", page, size, last));
		String table = isSelf(context, userId) ? PictureProviderContract.tableNameI
				: PictureProviderContract.tableNameN;
		int count = 0;
		try {
			JSONArray array = text == null ? new JSONArray() : new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				PictureItem item = PictureItem.fromJson(array.getJSONObject(i), null);
				String noteId = String.valueOf(item.id);
				ContentValues values = new ContentValues();
				values.put("a", noteId);
				values.put("b", userId);
				values.put("c", "article".equals(item.type) ? 1 : 0);
				values.put("d", item.createdTime * 1000);
				values.put("e", DesCipher.passThrough(item.body));
				values.put("i", DesCipher.passThrough(item.bigUrl));
				values.put("j", DesCipher.passThrough(item.miniUrl));
				values.put("k", item.commentCount);
				values.put("l", item.favCount);
				values.put("m", item.upCount);
				values.put("n", item.downCount);
				values.put("o", item.bigWidth);
				values.put("p", item.bigHeight);
				values.put("s", item.shareCount);
				provider(context).deleteRecords(table, "a = ? and b = ?", new String[] { noteId, userId });
				provider(context).insertRecord(table, values);
				count++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return count;
	}

	public int fetchAndSaveItems(Context context, int page, String userId, int size, String last) {
		return downloadNotesPage(context, page, userId, size, last);
	}

	/** Favorites of the user (table K); last: favorite id of the last one held. */
	public int fetchFavorites(Context context, int page, String userId, int size, String last) {
		String text = getText(context, buildPersonListUrl(userId, "favorites", page, size, last));
		int count = 0;
		try {
			JSONArray array = text == null ? new JSONArray() : new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				PictureItem item = PictureItem.fromJson(json, null);
				String noteId = String.valueOf(item.id);
				String favoriteId = JsonHelper.optString(json, "fid");
				ContentValues values = new ContentValues();
				values.put("a", favoriteId);
				values.put("b", favoriteId);
				values.put("c", noteId);
				values.put("d", userId);
				values.put("e", item.createdTime * 1000);
				values.put("f", DesCipher.passThrough(item.body));
				values.put("h", DesCipher.passThrough(item.bigUrl));
				values.put("p", json.optLong("fav_time") * 1000);
				values.put("i", DesCipher.passThrough(item.miniUrl));
				values.put("j", DesCipher.passThrough(item.smallUrl));
				values.put("k", DesCipher.passThrough(item.nickname));
				values.put("l", item.upCount);
				values.put("m", item.commentCount);
				values.put("n", item.favCount);
				values.put("o", "article".equals(item.type) ? 1 : 0);
				values.put("w", DesCipher.passThrough(item.avatar));
				values.put("q", item.bigWidth);
				values.put("r", item.bigHeight);
				values.put("s", item.smallWidth);
				values.put("t", item.smallHeight);
				provider(context).deleteRecords(PictureProviderContract.tableNameK, "c = ? and d = ?",
						new String[] { noteId, userId });
				provider(context).insertRecord(PictureProviderContract.tableNameK, values);
				count++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return count;
	}

	/** Comments written by a user, stored in J (the logged-in user) or M (anyone else); last: comment id. */
	public int fetchUserComments(Context context, String action, int page, String userId, int size, String last) {
		String text = getText(context, buildPersonListUrl(userId, "comments", page, size, last));
		String table = isSelf(context, userId) ? PictureProviderContract.tableNameJ
				: PictureProviderContract.tableNameM;
		int count = 0;
		try {
			JSONArray array = text == null ? new JSONArray() : new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				Comment comment = Comment.fromJson(json);
				String cid = String.valueOf(comment.commentId);
				ContentValues values = new ContentValues();
				values.put("a", String.valueOf(comment.parentId));
				values.put("b", String.valueOf(comment.nodeId));
				values.put("c", cid);
				values.put("d", userId);
				values.put("e", comment.createdTime * 1000);
				values.put("f", DesCipher.passThrough(comment.body));
				values.put("h", comment.upCount);
				values.put("i", DesCipher.passThrough(JsonHelper.optString(json, "title")));
				provider(context).deleteRecords(table, "c = ? and d = ?", new String[] { cid, userId });
				provider(context).insertRecord(table, values);
				count++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return count;
	}

	public int fetchListData(Context context, String action, int page, String userId, int size, String last) {
		return fetchUserComments(context, action, page, userId, size, last);
	}

	/** Before a first page: drops the stored notes of the logged-in user. */
	public void clearCachedTable(Context context) {
		provider(context).deleteRecords(PictureProviderContract.tableNameI, null, null);
	}

	/** Before a first page: drops the stored favorites. */
	public void clearAllNodes(Context context) {
		provider(context).deleteRecords(PictureProviderContract.tableNameK, null, null);
	}

	/** Before a first page: drops the stored notes of other users. */
	public void clearOtherUserNotes() {
		provider(null).deleteRecords(PictureProviderContract.tableNameN, null, null);
	}

	/** Before a first page: drops the stored comments of the logged-in user. */
	public void clearItems() {
		provider(null).deleteRecords(PictureProviderContract.tableNameJ, null, null);
	}

	/** After a logout: the user's bound accounts and stored notes, favorites and comments go. */
	public void clearUserInfo(Context context) {
		bindAccounts(null, context);
		clearCachedTable(context);
		clearAllNodes(context);
		provider(context).deleteRecords(PictureProviderContract.tableNameJ, null, null);
	}

	/** A comment deleted on the server. */
	public void removeUser(Context context, String commentId) {
		provider(context).deleteRecords(PictureProviderContract.tableNameJ, "c = ?", new String[] { commentId });
	}

	/** A favorite removed on the server (kind unused). */
	public void removeNote(Context context, String noteId, String userId, int kind) {
		provider(context).deleteRecords(PictureProviderContract.tableNameK, "c = ? and d = ?",
				new String[] { noteId, userId });
	}

	/** One of the logged-in user's own notes deleted on the server (table I). */
	public void removeFollow(Context context, String noteId) {
		provider(context).deleteRecords(PictureProviderContract.tableNameI, "a = ? and b = ?",
				new String[] { noteId, currentUser(context) });
	}

	/** The note is no longer collected by the logged-in user. */
	public void clearCollectState(Context context, String noteId) {
		saveRecord(context, noteId, currentUser(context), 0);
	}

	/** Deletes one of the user's stored messages (table L), found by type and time. */
	public void moveItem(Context context, String content, String parentId, long time,
			String userId, int type, int mode) {
		provider(context).deleteRecords(PictureProviderContract.tableNameL, "e = ? and f = ? and h = ?",
				new String[] { String.valueOf(userId), String.valueOf(type), String.valueOf(time) });
	}

	// ------------------------------------------------------------------ offline download

	/** Pages of a list fetched by one offline download. */
	private static final int OFFLINE_PAGES = 3;

	/**
	 * Offline download of a screen tab (1 the first list, else the other): fetches its pages,
	 * then every picture of them into the cache, marking each note done (offlinedownload) and
	 * telling the listener; it stops when onProgress returns true. Returns how many notes were done.
	 */
	public int loadWithCallback(Context context, int tab, int lastId, DownloadListener2 listener) {
		int listType = tab == 1 ? 1 : 3;
		ArrayList<NoteBean> notes = new ArrayList<NoteBean>();
		for (int page = 1; page <= OFFLINE_PAGES; page++) {
			if (fetchList(context, noteTable(listType), page, listType, lastId, -1, -1,
					page == 1 ? "load" : "more", notes, null, false) == 0) {
				break;
			}
		}
		int total = notes.size();
		listener.onInit(total);
		int done = 0;
		for (NoteBean note : notes) {
			String[] urls = { note.littlePic, note.smallPic, note.bigPic };
			for (String url : urls) {
				if (!TextUtils.isEmpty(url)) {
					downloadToCache(context, url);
				}
			}
			ContentValues values = new ContentValues();
			values.put("offlinedownload", 1);
			provider(context).updateRecords(noteTable(listType), values, "a = ?", new String[] { note.noteId });
			done++;
			Boolean cancel = listener.onProgress(done, total);
			if (cancel != null && cancel.booleanValue()) {
				break;
			}
		}
		listener.onEnd(done);
		return done;
	}

	// ------------------------------------------------------------------ sync

	/**
	 * In the background: checks this install's id with the server (UserIdSyncTask,
	 * UuidCheckTask), then sends the collects and uncollects made offline by the logged-in user.
	 */
	public void startSync(final Context context) {
		final Context app = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				new UserIdSyncTask(PictureStore.this, app).run();
				new UuidCheckTask(PictureStore.this, app).run();
				sendOfflineCollects(app);
			}
		}).start();
	}

	public void startSyncInBackground(Context context) {
		startSync(context);
	}

	public void reload(Context context) {
		startSync(context);
	}

	/** Sends the offline collects (table O) and uncollects (table P) of the logged-in user. */
	void sendOfflineCollects(Context context) {
		String userId = currentUser(context);
		String[] cookie = session(context);
		if (cookie == null) {
			return;
		}
		MainProvider db = provider(context);
		Cursor c = db.queryTable(PictureProviderContract.tableNameO, new String[] { "b" }, "a = ?",
				new String[] { userId }, null);
		ArrayList<String> collects = new ArrayList<String>();
		if (c != null) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				collects.add(c.getString(0));
			}
			c.close();
		}
		for (String noteId : collects) {
			try {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("nid", noteId);
				HttpRequester requester = new HttpRequester(context, getFavoriteUrl(noteId));
				String text = requester.postFormWithCookie(cookie[0], cookie[1], params);
				if (requester.getStatus() == ErrorCode.ERR_NONE) {
					JSONObject json = new JSONObject(String.valueOf(text));
					if (JsonHelper.hasValue(json, noteId)) {
						saveRecord(context, noteId, userId, json.getInt(noteId));
						deleteByKeys(context, noteId, userId);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		c = db.queryTable(PictureProviderContract.tableNameP, new String[] { "b", "c" }, "a = ?",
				new String[] { userId }, null);
		ArrayList<String[]> uncollects = new ArrayList<String[]>();
		if (c != null) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				uncollects.add(new String[] { c.getString(0), c.getString(1) });
			}
			c.close();
		}
		for (String[] row : uncollects) {
			HttpRequester requester = new HttpRequester(context,
					buildFavoriteUrl(Integer.valueOf(row[1]).intValue()));
			requester.deleteWithCookie(cookie[0], cookie[1]);
			if (requester.getStatus() == ErrorCode.ERR_NONE) {
				deleteRecords(context, row[0], userId);
			}
		}
	}

	// ------------------------------------------------------------------ notes in memory

	/** The note of a fetched item, as the list adapters read it. */
	static NoteBean toNote(PictureItem item) {
		NoteBean note = new NoteBean();
		note.noteId = String.valueOf(item.id);
		note.authorId = String.valueOf(item.userId);
		note.nickname = DesCipher.passThrough(item.nickname);
		note.avatar = DesCipher.passThrough(item.avatar);
		note.timestamp = Long.valueOf(item.createdTime * 1000);
		note.content = DesCipher.passThrough(item.body);
		note.title = DesCipher.passThrough(item.title);
		note.bigPic = DesCipher.passThrough(item.bigUrl);
		note.smallPic = DesCipher.passThrough(item.smallUrl);
		note.littlePic = DesCipher.passThrough(item.miniUrl);
		note.width = item.bigWidth;
		note.height = item.bigHeight;
		note.smallWidth = item.smallWidth;
		note.smallHeight = item.smallHeight;
		note.imageCount = item.imageCount;
		note.upCount = Integer.valueOf(item.upCount);
		note.downCount = Integer.valueOf(item.downCount);
		note.commentCount = Integer.valueOf(item.commentCount);
		note.shareNum = Integer.valueOf(item.shareCount);
		note.collectCount = Integer.valueOf(item.favCount);
		note.actionValue = item.rated > 0 ? 1 : (item.rated < 0 ? 2 : 0);
		return note;
	}

	/** The note of the current row of a list cursor (layout in ColumnIndex). */
	static NoteBean noteFromCursor(Cursor c) {
		NoteBean note = new NoteBean();
		note.noteId = c.getString(1);
		note.authorId = c.getString(2);
		note.nickname = c.getString(3);
		note.avatar = c.getString(4);
		note.timestamp = Long.valueOf(c.getLong(5));
		note.content = c.getString(6);
		note.bigPic = c.getString(7);
		note.upCount = Integer.valueOf(c.getInt(8));
		note.downCount = Integer.valueOf(c.getInt(9));
		note.commentCount = Integer.valueOf(c.getInt(10));
		note.littlePic = c.getString(11);
		note.actionValue = c.getInt(12);
		note.collectValue = c.getInt(13);
		note.smallPic = c.getString(14);
		note.title = c.getString(15);
		note.noteType = c.getInt(16);
		note.shareNum = Integer.valueOf(c.getInt(17));
		note.collectCount = Integer.valueOf(c.getInt(18));
		note.width = c.getInt(19);
		note.height = c.getInt(20);
		note.smallWidth = c.getInt(21);
		note.smallHeight = c.getInt(22);
		note.imageCount = c.getInt(23);
		return note;
	}
}
