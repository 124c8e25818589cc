/*
 * Runs the update flow end to end against the test server: a published version with APK bytes, the
 * check started from settings or at start-up, the offer dialog, the download into external storage
 * and the install intent that follows. The SD card state and its free space are set through
 * Robolectric shadows before a download. One test resumes a partial temporary file; others cover
 * the startup prompt limit, an up-to-date app, an unreachable server and a missing card.
 */
package com.allerex.hahapicture.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.ui.HaHaAppSettingActivity;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.SuiAlertDialogEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The update: check against the server's version.json, the dialog, the APK download and its install. */
public class UpdateJobsTest extends BackendTestCase {

	/**
	 * Counts finished startup checks through the callback handed to checkUpdate; the loop waits on
	 * it.
	 */
	private int checks;

	/**
	 * Builds 60000 bytes where byte i is i mod 251 (index 300 holds 49), so the content varies by
	 * position and a misplaced or repeated chunk fails the array comparison.
	 */
	private static byte[] apk() {
		byte[] apk = new byte[60000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i % 251);
		}
		return apk;
	}

	private static void sdCard(String state) {
		ShadowEnvironment.setExternalStorageState(state);
		// Gives external storage 10000 blocks total, free and available, so a free space check
		// sees room for the download.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
	}

	/**
	 * Opens the settings screen and taps its check update row, which starts the check.
	 */
	private HaHaAppSettingActivity checkFromSettings() {
		HaHaAppSettingActivity settings = Robolectric.buildActivity(HaHaAppSettingActivity.class).setup().get();
		settings.findViewById(R.id.BTN_setting_check_update_layout).performClick();
		return settings;
	}

	/**
	 * Reads the APK from the path the install intent points at, after checking it is a view intent
	 * with the package archive type.
	 */
	private byte[] installed() throws Exception {
		Intent started = started(app);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("application/vnd.android.package-archive", started.getType());
		return Files.readAllBytes(new File(started.getData().getPath()).toPath());
	}

	@Test
	public void settingsCheckOffersTheNewVersionThenDownloadsAndInstallsIt() throws Exception {
		sdCard(Environment.MEDIA_MOUNTED);
		server.publishVersion(2, "2.0", apk(), "Faster pictures");
		HaHaAppSettingActivity settings = checkFromSettings();
		// The check runs in the background; the offer dialog shows once the server's answer is
		// back.
		idleUntil(() -> dialogMessage() != null);
		assertTrue(dialogMessage().contains("2.0"));
		assertTrue(dialogMessage().contains("Faster pictures"));
		// The version row and the stored new version code are set from the same answer before the
		// user chooses.
		assertEquals(settings.getString(R.string.havenewVersion, "2.0"), text(settings, R.id.setting_appversion_text));
		assertEquals(2, AppPrefs.getNewVersionCode(app));
		// Accepting starts the download; the installed bytes must equal the published APK, and the
		// progress notification is gone once it ends.
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertArrayEquals(apk(), installed());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(notifications).getNotification(UpdateManager.NOTIFICATION_ID));
	}

	@Test
	public void anInterruptedDownloadKeepsItsBytesAndAsksForTheRestWithRange() throws Exception {
		sdCard(Environment.MEDIA_MOUNTED);
		byte[] apk = apk();
		server.publishVersion(2, "2.0", apk);
		UpdateManager manager = UpdateManager.getInstance(app);
		// The file name comes from the same download URL the manager uses, so the temporary file
		// written here is the one it resumes.
		String name = manager.apkFileName(PictureStore.buildUpdateUrl(app, "hahapicture_2.0.apk"), "2.0");
		File dir = new File(Environment.getExternalStorageDirectory(), "hahapicture");
		dir.mkdirs();
		// zeros, not the APK's first bytes: they stay only if the rest alone is fetched
		byte[] head = new byte[20000];
		Files.write(new File(dir, name + "_tmp").toPath(), head);
		// The stored name and full size tell the manager a download of this APK was under way.
		AppPrefs.setApkName(app, name);
		AppPrefs.setApkSize(app, apk.length);
		// as a tap on the update notification asks: no dialog, straight to the download
		manager.checkUpdate(false, null, false, false);
		// The first 20000 bytes stay zero and the rest match the APK from offset 20000, so only
		// bytes 20000 to 59999 were fetched.
		byte[] file = installed();
		assertEquals(apk.length, file.length);
		assertArrayEquals(head, Arrays.copyOfRange(file, 0, head.length));
		assertArrayEquals(Arrays.copyOfRange(apk, head.length, apk.length), Arrays.copyOfRange(file, head.length, apk.length));
		// the temporary file already whole: the server answers its range with 416, and it is installed
		assertTrue(new File(dir, name).renameTo(new File(dir, name + "_tmp")));
		manager.checkUpdate(false, null, false, false);
		assertArrayEquals(file, installed());
	}

	@Test
	public void startupCheckPromptsAtMostThreeTimes() throws Exception {
		server.publishVersion(2, "2.0", apk());
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		// One slot per check: the negative button's text, or null when no dialog was shown.
		String[] cancels = new String[4];
		for (int i = 0; i < 4; i++) {
			final int done = i + 1;
			// Each run is a startup check with a completion callback; the loop waits for the
			// callback before reading the dialog.
			UpdateManager.getInstance(main).checkUpdate(true, () -> checks++, false, true);
			idleUntil(() -> checks == done);
			cancels[i] = dialogMessage() == null ? null : ((SuiAlertDialogEx) ShadowDialog.getLatestDialog())
					.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString();
			if (cancels[i] != null) {
				// Declining counts toward the limit, so the next check sees one more refusal.
				clickDialog(DialogInterface.BUTTON_NEGATIVE);
			}
		}
		String later = main.getString(R.string.notwant_update);
		// Two checks offer notwant_update, the third offers notip_forever instead, and a fourth
		// check shows no dialog.
		assertArrayEquals(new String[] { later, later, main.getString(R.string.notip_forever), null }, cancels);
	}

	@Test
	public void latestVersionUnreachableServerAndMissingSdCardAreTold() throws Exception {
		// No version is published yet, so the check reports the app as the latest version.
		checkFromSettings();
		idleUntil(() -> dialogMessage() != null);
		assertTrue(dialogMessage().contains(app.getString(R.string.have_lastestversion)));
		ShadowDialog.getLatestDialog().dismiss();

		// A port nothing listens on makes the check fail to connect; the server URL is put back
		// right after the toast so the next check reaches the server.
		System.setProperty(HttpRequester.SERVER_PROPERTY, "http://127.0.0.1:1");
		checkFromSettings();
		idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.str_net_not_connect)));
		System.setProperty(HttpRequester.SERVER_PROPERTY, server.getBaseUrl());

		// The card is reported as removed before the offer is accepted, so the download stops at
		// the missing-card dialog.
		sdCard(Environment.MEDIA_REMOVED);
		server.publishVersion(2, "2.0", apk());
		checkFromSettings();
		idleUntil(() -> dialogMessage() != null && dialogMessage().contains("2.0"));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		idleUntil(() -> app.getString(R.string.str_no_sdcard).equals(dialogMessage()));
		// the download ends there: no APK is asked for
		UpdateManager.downloadThread.join(20000);
		assertEquals(0, requests("GET /my_service/update/hahapicture_2.0.apk"));
	}
}
