/*
 * Tests a launch that is not the first run, where the welcome screen either hands a stored,
 * unexpired loading ad to the loading screen or opens the main screen directly. The ad tests set
 * the server's ad, build the main screen so that the app fetches and stores it in AppPrefs, then
 * build a fresh welcome screen and check the intent it starts. The loading screen must then start
 * the main screen once and finish.
 */
package com.allerex.hahapicture.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.server.BackendServer;
import com.allerex.hahapicture.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The launch after the first run: the welcome screen shows the stored ad on the loading screen, or goes straight to the main screen. */
public class LaunchJobsTest extends BackendTestCase {

	/**
	 * False selects the later-launch path that every welcome screen here takes.
	 */
	private static Intent notFirstRun() {
		return new Intent().putExtra("isFirstRun", false);
	}

	@Test
	public void aStoredAdShowsOnTheLoadingScreenBeforeTheMainScreen() throws Exception {
		// An expiry far ahead keeps this ad valid.
		server.setLoadingAd(BackendServer.png(64, 0xcc3333), "2099-12-31");
		Robolectric.buildActivity(HaHaPictureMainActivity.class).setup();
		// Waiting until the stored loading data names the big image ensures the welcome screen
		// built next finds the ad.
		idleUntil(() -> AppPrefs.getLoadingData(app).contains("big_image"));
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, notFirstRun()).setup().get();
		Intent loading = started(welcome);
		assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
		assertTrue(loading.getStringExtra("bitmapUrl").contains("/files/ad_"));
		LoadingActivity screen = Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
		assertStarts(screen, HaHaPictureMainActivity.class);
		assertTrue(screen.isFinishing());
	}

	/** The loading screen turned during its wait: the main screen opens once. */
	@Test
	public void aLoadingScreenTurnedDuringItsWaitOpensTheMainScreenOnce() throws Exception {
		ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class,
				new Intent().putExtra("bitmapUrl", server.getBaseUrl() + "/files/ad.png")).setup();
		// recreate tears the screen down and builds it again, as a rotation would, while its wait
		// is still pending.
		loading.recreate();
		assertStarts(loading.get(), HaHaPictureMainActivity.class);
		// Three seconds of looper time let any delayed start from the first instance fire, and
		// none may.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void withoutAValidAdTheMainScreenOpensAtOnce() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, notFirstRun()).setup().get();
		assertStarts(welcome, HaHaPictureMainActivity.class);
		// The 2001-01-01 date has already passed, so this ad is expired.
		server.setLoadingAd(BackendServer.png(64, 0xcc3333), "2001-01-01");
		Robolectric.buildActivity(HaHaPictureMainActivity.class).setup();
		// The wait checks that the expired date really reached the stored data, so the second
		// welcome screen sees an ad and must still skip it.
		idleUntil(() -> AppPrefs.getLoadingData(app).contains("2001-01-01"));
		welcome = Robolectric.buildActivity(WelcomeActivity.class, notFirstRun()).setup().get();
		assertStarts(welcome, HaHaPictureMainActivity.class);
	}
}
