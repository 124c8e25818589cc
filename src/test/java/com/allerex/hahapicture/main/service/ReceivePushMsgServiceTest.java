package com.allerex.hahapicture.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.allerex.hahapicture.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ReceivePushMsgServiceTest {

	private Context context;
	private ReceivePushMsgService service;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Not created: onCreate would register the device with the server.
		service = Robolectric.buildService(ReceivePushMsgService.class).get();
		ReceivePushMsgService.downloading = false;
		ReceivePushMsgService.downloadCancelled = false;
	}

	private void setNetwork(int type, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(info);
	}

	@Test
	public void stopMessageMakesTheRunningDownloadStop() {
		Message stop = Message.obtain(null, ReceivePushMsgService.MSG_STOP_DOWNLOAD);
		ReceivePushMsgService.downloading = true;
		service.handler.handleMessage(stop);

		assertTrue(ReceivePushMsgService.downloadCancelled);
		assertFalse(ReceivePushMsgService.downloading);
		assertTrue(new BroadcastDownloadListener(service, context).onProgress(1, 3));
	}

	@Test
	public void lostNetworkCancelsAndTheNextWifiRestartsOnce() {
		final List<Integer> sent = new ArrayList<Integer>();
		Handler recorder = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				sent.add(msg.what);
			}
		};
		ReceivePushMsgService$NetworkChangeReceiver receiver =
				new ReceivePushMsgService$NetworkChangeReceiver(service, recorder);
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

		ReceivePushMsgService.downloading = true;
		setNetwork(ConnectivityManager.TYPE_WIFI, false);
		receiver.onReceive(context, change);
		assertTrue(ReceivePushMsgService.downloadCancelled);
		assertTrue(AppPrefs.isNotified(context));

		setNetwork(ConnectivityManager.TYPE_WIFI, true);
		receiver.onReceive(context, change);
		receiver.onReceive(context, change);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, sent.size());
		assertEquals(ReceivePushMsgService.MSG_START_DOWNLOAD, (int) sent.get(0));
		assertFalse(AppPrefs.isNotified(context));
	}
}
