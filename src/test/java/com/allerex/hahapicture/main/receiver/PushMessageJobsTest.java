/*
 * Sends pushmessage broadcasts to the app and checks what each message type leads to: a note
 * fetched from the test server, rows stored in the messages table, a notification, and the intent
 * that the notification's tap sends. push builds the broadcast from alternating extra keys and
 * values. shown reads back the notification posted under id 20000. stored counts rows of one type
 * in the table behind the messages list. The tests idle the main looper until the notification or
 * the toast broadcast appears, and only then check the server's request log; users and notes come
 * from BackendTestCase helpers.
 */
package com.allerex.hahapicture.main.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.main.ui.HaHaPictureMainActivity;
import com.allerex.hahapicture.util.AppPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Arrays;

/** Push messages: the pushmessage broadcast, its notifications and their taps; the web-link and update-version broadcasts. */
public class PushMessageJobsTest extends BackendTestCase {

	/**
	 * Tests wait for a broadcast with this action as the sign that a pushed message has been
	 * handled, including the cases that end without a notification.
	 */
	private static final String TOAST = "com.allerex.hahapicture.action.show.per.toast";

	/**
	 * Every broadcast carries the msg type and a fixed createTime. The extras must come as key,
	 * value pairs: with an odd count, extras[i + 1] for the last key is out of bounds.
	 */
	private void push(String msg, String... extras) {
		Intent intent = new Intent("com.allerex.hahapicture.action.pushmessage").putExtra("msg", msg)
				.putExtra("createTime", 1400000000L);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		app.sendBroadcast(intent);
	}

	/**
	 * Returns the notification held under id 20000 by the shadow NotificationManager, or null
	 * while none is shown; after cancelAll it reads null again.
	 */
	private Notification shown() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(20000);
	}

	/** Pushed messages stored for the messages list, of one type (2 note, 3 comment, 4 update, 5 link). */
	private int stored(int type) {
		// Projects only column f, because only the row count is needed; the type is passed as a
		// string selection argument.
		Cursor c = MainProvider.getInstance(app).queryTable(PictureProviderContract.tableNameL, new String[] { "f" },
				"f = ?", new String[] { String.valueOf(type) }, null);
		int n = c.getCount();
		// Closes the cursor before returning, because idleUntil may call this many times while it
		// polls.
		c.close();
		return n;
	}

	/**
	 * Registers an author and publishes a note, returning the note id that the push extras refer
	 * to.
	 */
	private String note() throws Exception {
		return publishNote(register("author@example.com", "secret"), "Cats", "A cat");
	}

	@Test
	public void tipFetchesTheNoteAndNotifies() throws Exception {
		String nid = note();
		push("jjhahatip", "noteid", nid, "title", "New cat", "body", "Look at this");
		// Waits for both the notification and the toast broadcast, so that the note fetch checked
		// next has surely happened.
		idleUntil(() -> shown() != null && broadcast(TOAST) != null);
		assertTrue(requests("GET /my_service/node/" + nid) > 0);
		assertEquals("New cat", shown().tickerText.toString());
		// The tap's saved intent reopens the main activity and carries the note id and the msg
		// type as extras.
		Intent open = shadowOf(shown().contentIntent).getSavedIntent();
		assertEquals(HaHaPictureMainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(nid, open.getStringExtra("noteid"));
		assertEquals("jjhahatip", open.getStringExtra("msg"));
	}

	@Test
	public void commentMessageIsStoredAndNotifiesOnlyALoggedInUser() throws Exception {
		JSONObject reader = register("reader@example.com", "secret");
		String nid = note();
		String cid = comment(reader, nid, "Nice");
		// Makes the commenting reader the current user; setting the id back to "0" below makes the
		// second message store but notify no one.
		AppPrefs.setUserId(app, reader.getJSONObject("user").getString("uid"));
		push("jjmessage", "nid", nid, "cid", cid, "body", "Nice", "title", "New comment");
		idleUntil(() -> shown() != null && broadcast(TOAST) != null);
		assertEquals(1, stored(3));

		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		AppPrefs.setUserId(app, "0");
		push("jjmessage", "nid", nid, "body", "Hello");
		// stored before the note is fetched; then the task ends without a notification
		idleUntil(() -> stored(2) == 1 && !running(NoteMessageTask.class));
		assertNull(shown());
	}

	@Test
	public void updateMessageNotifiesAndItsTapDownloadsAndInstallsTheApk() throws Exception {
		// Mounts external storage and registers block stats for it, so the update download has
		// storage to write the APK to.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		// A 50000-byte APK filled with 7s lets the test compare the installed file byte for byte
		// with what the server published.
		byte[] apk = new byte[50000];
		Arrays.fill(apk, (byte) 7);
		server.publishVersion(2, "2.0", apk, "Faster");
		push("jjhahaupdate", "vercode", "2", "vername", "2.0", "title", "Version 2.0");
		idleUntil(() -> shown() != null);
		assertEquals(1, stored(4));

		// Tapping the notification downloads the APK; the activity started after that is a
		// package-archive VIEW whose data path is the written file.
		shown().contentIntent.send();
		Intent started = started(app);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("application/vnd.android.package-archive", started.getType());
		assertArrayEquals(apk, Files.readAllBytes(new java.io.File(started.getData().getPath()).toPath()));
	}

	@Test
	public void linkMessageAndWebLinkOpenTheBrowser() throws Exception {
		push("jjhahahref", "url", "http://example.com/news", "title", "News");
		idleUntil(() -> shown() != null);
		assertEquals(1, stored(5));
		shown().contentIntent.send();
		Intent browser = started(app);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://example.com/news"), browser.getData());

		// The web-link broadcast opens its uri directly, with no notification in between.
		app.sendBroadcast(new Intent("com.allerex.hahapicture.action.web.link").putExtra("uri", "http://example.com/a"));
		assertEquals(Uri.parse("http://example.com/a"), started(app).getData());
	}

	/** With no browser installed, the web link and the link notification's tap offer the chooser. */
	@Test
	public void withoutABrowserLinksOpenTheChooser() throws Exception {
		// With checkActivities on, startActivity fails for intents that no activity resolves. Only
		// the chooser gets a filter here, so a plain VIEW intent has no browser and the app falls
		// back to ACTION_CHOOSER wrapping it in EXTRA_INTENT.
		shadowOf(app).checkActivities(true);
		ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
		IntentFilter choosing = new IntentFilter(Intent.ACTION_CHOOSER);
		choosing.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, choosing);
		app.sendBroadcast(new Intent("com.allerex.hahapicture.action.web.link").putExtra("uri", "http://example.com/a"));
		Intent choose = started(app);
		assertEquals(Intent.ACTION_CHOOSER, choose.getAction());
		assertEquals(Uri.parse("http://example.com/a"), choose.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData());

		push("jjhahahref", "url", "http://example.com/news", "title", "News");
		idleUntil(() -> shown() != null);
		shown().contentIntent.send();
		choose = started(app);
		assertEquals(Intent.ACTION_CHOOSER, choose.getAction());
		assertEquals(Uri.parse("http://example.com/news"), choose.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData());
	}

	@Test
	public void pushOffIgnoresMessagesAndNoVersionAboveTheInstalledOneIsAnnounced() throws Exception {
		String nid = note();
		// With auto-update off the tip is dropped; the zero count of node requests asserted below
		// proves it.
		AppPrefs.setAutoUpdate(app, false);
		push("jjhahatip", "noteid", nid);
		shadowOf(Looper.getMainLooper()).idle();
		AppPrefs.setAutoUpdate(app, true);
		// the installed version is 1, as is the server's
		push("jjhahaupdate", "vercode", "1", "vername", "1.0");
		// The update message for version 1 ends with the toast broadcast and no notification,
		// because the server offers no higher version code.
		idleUntil(() -> broadcast(TOAST) != null);
		assertNull(shown());
		assertEquals(0, requests("GET /my_service/node/" + nid));

		// The explicit update-version broadcast asks the server for version.json and, since
		// nothing newer exists, shows the latest-version toast.
		app.sendBroadcast(new Intent("com.allerex.hahapicture.action.update.version"));
		idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.have_lastestversion)));
		assertTrue(requests("GET /my_service/update/version.json") > 0);
	}

	/** Whether a thread is running the given task. */
	private static boolean running(Class<?> task) {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(task.getName())) {
					return true;
				}
			}
		}
		return false;
	}
}
