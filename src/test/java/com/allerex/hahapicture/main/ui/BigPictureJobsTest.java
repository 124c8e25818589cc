/*
 * Opens HaHaShowBigPictureActivity with the extras it reads and checks how it shows a picture and
 * what its menu does. A still picture is decoded into photoView while gifView is gone; a GIF is
 * loaded as HTML into the gifView web view while photoView is gone. The download button's popup
 * offers save, which writes the file under external storage and reports the result in a dialog,
 * and share, which starts WXEntryActivity.
 */
package com.allerex.hahapicture.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.wxapi.WXEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

/** The big picture viewer (HaHaShowBigPictureActivity): a still picture or a GIF, its save and share menu. */
public class BigPictureJobsTest extends BackendTestCase {

	@Before
	public void viewerOnTop() {
		// The viewer's callbacks act only while it is the top activity of the running task.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, HaHaShowBigPictureActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		// Registers block counts for external storage, so StatFs queries on it report room for the
		// saved file.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
	}

	private HaHaShowBigPictureActivity open(String url, boolean gif) {
		// The same url serves as both the big and the little picture; isgif picks the view used,
		// and the size extras are 64 by 64.
		Intent intent = new Intent().putExtra("imgPath", url).putExtra("littlePic", url).putExtra("noteId", "7")
				.putExtra("isgif", gif).putExtra("width", 64).putExtra("height", 64);
		return Robolectric.buildActivity(HaHaShowBigPictureActivity.class, intent).setup().get();
	}

	/** Opens the popup menu of the download button. */
	private static View menu(HaHaShowBigPictureActivity viewer) {
		// The click shows the popup; the application shadow returns the latest popup window, whose
		// content view holds the save and share rows.
		viewer.findViewById(R.id.showbig_down_btn).performClick();
		PopupWindow popup = shadowOf(viewer.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	@Test
	public void stillPictureShowsAndIsSaved() throws Exception {
		String nid = publishNote(register("a@example.com", "secret"), "Morning", "Cat");
		// The big_image url comes from the server's note, so the viewer loads what publishNote
		// uploaded.
		String url = new JSONObject(get("/my_service/node/" + nid, null)).getString("big_image");
		HaHaShowBigPictureActivity viewer = open(url, false);
		idleUntil(() -> viewer.photoView.getDrawable() instanceof BitmapDrawable);
		// The decoded bitmap is 64 wide, the same as the width extra.
		assertEquals(64, ((BitmapDrawable) viewer.photoView.getDrawable()).getBitmap().getWidth());
		assertEquals(View.GONE, viewer.gifView.getVisibility());

		menu(viewer).findViewById(R.id.bigpicture_download_layout).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(viewer.getString(R.string.str_save_successed), shadowOf(result).getMessage().toString());
		// The saved file is named after the url's last path segment and sits in a hahapicture
		// folder at the root of external storage.
		File saved = new File(Environment.getExternalStorageDirectory(), "hahapicture/" + url.substring(url.lastIndexOf('/') + 1));
		assertTrue(saved.length() > 0);
	}

	@Test
	public void gifShowsInTheWebViewAndIsShared() throws Exception {
		// These bytes are published as the loading ad, whose big_image url the viewer then opens
		// as a GIF.
		byte[] gif = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xff, (byte) 0xff,
				(byte) 0xff, '!', (byte) 0xf9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';' };
		server.setLoadingAd(gif, "2099-01-01");
		String url = new JSONArray(get("/my_service/loading", null)).getJSONObject(0).getString("big_image");
		HaHaShowBigPictureActivity viewer = open(url, true);
		idleUntil(() -> shadowOf(viewer.gifView).getLastLoadDataWithBaseURL() != null);
		// The HTML given to the web view names the url's file, which shows that the GIF is
		// displayed through it.
		assertTrue(shadowOf(viewer.gifView).getLastLoadDataWithBaseURL().data.contains(url.substring(url.lastIndexOf('/') + 1)));
		assertEquals(View.GONE, viewer.photoView.getVisibility());

		menu(viewer).findViewById(R.id.bigpicture_share_layout).performClick();
		// Advances the main looper by 200 ms before reading the started activity; a shareType of
		// 101 is then expected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent share = shadowOf(viewer).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(101, share.getIntExtra("shareType", 0));
	}
}
