/*
 * Tests the offline download service through its bound Messenger and through its network-change
 * receiver. In the first test a client registers a reply Messenger, asks for a download of the
 * published notes, and follows the offlinedownload broadcasts, each tagged by a msg extra of init,
 * process or end. The second test feeds connectivity changes straight to a NetworkChangeReceiver
 * and records the messages it hands to a main-looper Handler. The static downloading and
 * downloadCancelled flags outlive each test, so setUp resets them.
 */
package com.allerex.hahapicture.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The offline download service: a bound client's start message, its broadcasts and notification, the network rules. */
public class ReceivePushMsgServiceTest extends BackendTestCase {

	private Thread.UncaughtExceptionHandler handler;

	@Before
	public void setUp() {
		ReceivePushMsgService.downloading = false;
		ReceivePushMsgService.downloadCancelled = false;
		handler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/** The service's onCreate installs the app's crash handler for the whole process. */
	@After
	public void restoreHandler() {
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	/**
	 * Keeps the last matching broadcast, so repeated process broadcasts resolve to the final one;
	 * returns null if none was sent.
	 */
	private Intent offline(String msg) {
		Intent last = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.allerex.hahapicture.action.offlinedownload".equals(intent.getAction())
					&& msg.equals(intent.getStringExtra("msg"))) {
				last = intent;
			}
		}
		return last;
	}

	@Test
	public void boundClientStartsAnOfflineDownloadAndSeesItsProgress() throws Exception {
		JSONObject author = register("author@example.com", "secret");
		publishNote(author, "One", "First picture");
		publishNote(author, "Two", "Second picture");
		ReceivePushMsgService service = Robolectric.buildService(ReceivePushMsgService.class).create().get();
		Messenger messenger = new Messenger(service.onBind(new Intent()));
		// Registers a reply Messenger on the main looper before asking for the download, so the
		// client is known when progress starts.
		Message register = Message.obtain(null, ReceivePushMsgService.MSG_REGISTER);
		register.replyTo = new Messenger(new Handler(Looper.getMainLooper()));
		messenger.send(register);
		messenger.send(Message.obtain(null, ReceivePushMsgService.MSG_START_DOWNLOAD, 1, 0));
		idleUntil(() -> offline("end") != null);

		// Two published notes give a total of 2 at init, and a size of 2 by the last process and
		// end broadcasts.
		assertEquals(2, offline("init").getIntExtra("total", -1));
		assertEquals(2, offline("process").getIntExtra("size", -1));
		assertEquals(2, offline("end").getIntExtra("size", -1));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(notifications).getNotification(20001));
		// At least one file request per published note picture reached the server.
		assertTrue(requests("GET /files/") >= 2);
		// The device registration post may arrive after the end broadcast, so it is awaited on its
		// own.
		idleUntil(() -> server.getRequests().toString().contains("POST /my_service/device/register"));
	}

	@Test
	public void lostNetworkCancelsAndTheNextWifiRestartsOnce() {
		// Built but not created, so onCreate and its process-wide crash handler do not run in this
		// test.
		ReceivePushMsgService service = Robolectric.buildService(ReceivePushMsgService.class).get();
		final List<Integer> sent = new ArrayList<Integer>();
		Handler recorder = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				sent.add(msg.what);
			}
		};
		NetworkChangeReceiver receiver =
				new NetworkChangeReceiver(service, recorder);
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

		// Marks a download as running, so that losing wifi has something to cancel and sets the
		// notified flag.
		ReceivePushMsgService.downloading = true;
		setNetwork(ConnectivityManager.TYPE_WIFI, false);
		receiver.onReceive(app, change);
		assertTrue(ReceivePushMsgService.downloadCancelled);
		assertTrue(AppPrefs.isNotified(app));

		// Two identical wifi-up events must yield a single MSG_START_DOWNLOAD, and the notified
		// flag set on the loss reads false afterwards.
		setNetwork(ConnectivityManager.TYPE_WIFI, true);
		receiver.onReceive(app, change);
		receiver.onReceive(app, change);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, sent.size());
		assertEquals(ReceivePushMsgService.MSG_START_DOWNLOAD, (int) sent.get(0));
		assertFalse(AppPrefs.isNotified(app));
	}
}
