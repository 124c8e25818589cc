/*
 * Checks how NetworkUtils reads the active connection: its type code (0 with no connected network,
 * 1 for mobile, 2 for Wi-Fi), its connected checks, and the APN code, which only named WAP APNs on
 * a mobile network get. Before each call the shadow ConnectivityManager is handed a made-up
 * NetworkInfo.
 */
package com.allerex.hahapicture.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

	private Context context;
	private ShadowConnectivityManager connectivity;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// The shadow lets each test set the active network that NetworkUtils reads through the
		// real system service.
		connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
	}

	/**
	 * Builds a network info whose state and detailed state both follow connected, marked
	 * available, subtype 0, with the APN name carried as its extra info.
	 */
	private NetworkInfo network(int type, boolean connected, String apn) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(info).setExtraInfo(apn);
		return info;
	}

	@Test
	public void networkTypeIsNoneMobileOrWifi() {
		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, true, null));
		assertEquals(2, NetworkUtils.getNetworkType(context));
		assertTrue(NetworkUtils.checkConnected(context));

		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, true, "cmnet"));
		assertEquals(1, NetworkUtils.getNetworkType(context));

		// A mobile network that is present but disconnected counts as none, the same as no active
		// network at all.
		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, false, null));
		assertEquals(0, NetworkUtils.getNetworkType(context));
		assertFalse(NetworkUtils.hasActiveNetwork(context));

		// null covers the case where the system reports no active network.
		connectivity.setActiveNetworkInfo(null);
		assertEquals(0, NetworkUtils.getNetworkType(context));
		assertFalse(NetworkUtils.isNetworkAvailable(context));
	}

	@Test
	public void onlyWapApnsGetAProxyCode() {
		// Upper-case CMWAP still gets code 4, so the APN name is matched without regard to case.
		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, true, "CMWAP"));
		assertEquals(4, NetworkUtils.getApnType(context));
		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, true, "ctwap"));
		assertEquals(6, NetworkUtils.getApnType(context));
		// A mobile APN that is not a WAP one gets 0.
		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, true, "3gnet"));
		assertEquals(0, NetworkUtils.getApnType(context));
		// Wi-Fi gives 0 even with a WAP name in its extra info: only mobile networks get an APN
		// code.
		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, true, "cmwap"));
		assertEquals(0, NetworkUtils.getApnType(context));
	}
}
