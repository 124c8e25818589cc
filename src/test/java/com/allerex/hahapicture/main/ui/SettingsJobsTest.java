/*
 * Drives the settings, about, web page and feedback screens through Robolectric clicks and checks
 * what each action changes. It looks at the cache files and picture rows, the push preference, the
 * activities started with their extras, the URL the WebView loads, and the fields the feedback
 * form posts to the test server. Each test builds its screen fresh with setup(), so its views and
 * start-up values exist before any click. Dialogs are answered through the base class helpers
 * before the effects are asserted.
 */
package com.allerex.hahapicture.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

/** Settings, about, the web page screen and feedback. */
public class SettingsJobsTest extends BackendTestCase {

	/**
	 * Builds a fresh settings activity taken through its whole start-up, so its views exist and
	 * already show the current cache size and preferences.
	 */
	private static HaHaAppSettingActivity settings() {
		return Robolectric.buildActivity(HaHaAppSettingActivity.class).setup().get();
	}

	@Test
	public void clearCacheEmptiesTheCacheDirectoryAndTheTables() throws Exception {
		// A published note gives the list fetch below something to store, so the table starts with
		// one row and clearing it can be seen.
		publishNote(register("ann@example.com", "secret"), "One", "A cat on the windowsill");
		PictureStore store = PictureStore.getInstance();
		// Fetches into the base table; the one note becomes the single row counted next.
		store.fetchPictureList(app, 1, 1, 0, 0, 0, "load", new ArrayList(), null);
		assertEquals(1, store.countRows(app, PictureProviderContract.tableNameBase));
		// Writes 4096 zero bytes into the cache directory so the size the settings screen shows is
		// above "0B" before clearing.
		FileOutputStream out = new FileOutputStream(new File(PictureStore.getCacheDirectory(app), "picture.png"));
		out.write(new byte[4096]);
		out.close();
		// The screen is built only after the file exists, so the size it reads at start-up
		// includes it.
		HaHaAppSettingActivity settings = settings();
		assertNotEquals("0B", text(settings, R.id.setting_cache_size_text));

		// Clearing asks first; nothing is removed until the positive button of the confirmation
		// dialog is pressed.
		settings.findViewById(R.id.BTN_setting_clear_cache_layout).performClick();
		assertEquals(settings.getString(R.string.str_setting_hint_clear), dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Both the cached files and the base table rows are gone, and the size text is refreshed
		// on the same screen without rebuilding it.
		assertEquals(0, PictureStore.getCacheDirectory(app).list().length);
		assertEquals(0, store.countRows(app, PictureProviderContract.tableNameBase));
		assertEquals("0B", text(settings, R.id.setting_cache_size_text));
	}

	@Test
	public void pushRowTurnsPushOffAndOn() {
		HaHaAppSettingActivity settings = settings();
		// Reads the current value rather than assuming a default, so the test holds whichever way
		// the preference starts.
		boolean before = AppPrefs.isAutoUpdate(app);
		// Each click flips the auto-update preference; two clicks must bring it back to where it
		// was.
		settings.findViewById(R.id.BTN_setting_good_note_push_layout).performClick();
		assertEquals(!before, AppPrefs.isAutoUpdate(app));
		settings.findViewById(R.id.BTN_setting_good_note_push_layout).performClick();
		assertEquals(before, AppPrefs.isAutoUpdate(app));
	}

	@Test
	public void rowsOpenShareRecommendFeedbackAndAbout() throws Exception {
		HaHaAppSettingActivity settings = settings();
		// The share row opens the share sheet activity with shareType 103 as an extra rather than
		// sharing at once.
		settings.findViewById(R.id.BTN_setting_app_share_layout).performClick();
		Intent share = shadowOf(settings).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(103, share.getIntExtra("shareType", 0));
		// The recommend, feedback and about rows each start their own activity; assertStarts
		// checks the next started one after each click.
		settings.findViewById(R.id.BTN_setting_good_recommend_layout).performClick();
		assertStarts(settings, HaHaRecommendGoodActivity.class);
		settings.findViewById(R.id.BTN_setting_advise_feedback_layout).performClick();
		assertStarts(settings, HaHaAdviseFeedbackActivity.class);
		settings.findViewById(R.id.BTN_setting_about_haha_layout).performClick();
		assertStarts(settings, HaHaAboutMainActivity.class);
	}

	@Test
	public void aboutRowsOpenTheProtocolAndAboutPages() {
		// The about screen reuses the recommend web page activity for both of its rows, telling
		// them apart only by the webUrl extra.
		HaHaAboutMainActivity about = Robolectric.buildActivity(HaHaAboutMainActivity.class).setup().get();
		about.findViewById(R.id.base_about_protocol_layout).performClick();
		Intent protocol = shadowOf(about).getNextStartedActivity();
		assertEquals(HaHaRecommendGoodActivity.class.getName(), protocol.getComponent().getClassName());
		assertEquals(about.getString(R.string.protocol_url), protocol.getStringExtra("webUrl"));
		about.findViewById(R.id.base_about_detail_layout).performClick();
		// The second row passes the about URL in the same extra.
		assertEquals(about.getString(R.string.about_url), shadowOf(about).getNextStartedActivity().getStringExtra("webUrl"));
	}

	/** The page of the URL it is given; a page that fails to load gives way to the copy in the assets. */
	@Test
	public void webPageLoadsAndFallsBackToTheAssetCopy() {
		// The page reads its URL from the webUrl extra and its heading from the title extra.
		Intent intent = new Intent(app, HaHaRecommendGoodActivity.class)
				.putExtra("webUrl", app.getString(R.string.about_url)).putExtra("title", "About");
		HaHaRecommendGoodActivity page = Robolectric.buildActivity(HaHaRecommendGoodActivity.class, intent).setup().get();
		WebView web = page.findViewById(R.id.webrecommend);
		// The shadow WebView records the last URL it was asked to load, so no real page load is
		// needed.
		assertEquals(app.getString(R.string.about_url), shadowOf(web).getLastLoadedUrl());
		assertEquals("About", text(page, R.id.sui_common_title_text));
		// Error code -2 is WebViewClient.ERROR_HOST_LOOKUP; the page's client answers it by
		// loading the bundled asset page in place of the remote one.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", app.getString(R.string.about_url));
		assertEquals("file:///android_asset/about", shadowOf(web).getLastLoadedUrl());
		// A link tapped inside the page is loaded in the same WebView.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.picture-app.example/more");
		assertEquals("http://www.picture-app.example/more", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void feedbackWithContactAgeAndSexGoesToTheServer() throws Exception {
		// Fills the message and contact fields, then picks age and sex from the dialogs their rows
		// open.
		HaHaAdviseFeedbackActivity feedback = Robolectric.buildActivity(HaHaAdviseFeedbackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.advise_feedback_edit)).setText("More cats please");
		((EditText) feedback.findViewById(R.id.advise_feedback_contact_way_edit)).setText("ann@example.com");
		feedback.findViewById(R.id.BTN_advise_feedback_age_layout).performClick();
		// the age menu: its fourth item is the age range of order 3
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
		feedback.findViewById(R.id.BTN_advise_feedback_sex_layout).performClick();
		// Picking the second sex item is sent as sex "2", as asserted below.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		// The title bar action submits; the screen finishes only once the send has gone through,
		// so waiting for isFinishing waits for the upload.
		feedback.findViewById(R.id.BTN_TITLE_action).performClick();
		idleUntil(feedback::isFinishing);
		// The test server keeps each feedback form it receives; the first one is this submission.
		Map<String, String> sent = server.getFeedback().get(0);
		assertEquals("More cats please", sent.get("content"));
		assertEquals("ann@example.com", sent.get("tel"));
		assertEquals("3", sent.get("age"));
		assertEquals("2", sent.get("sex"));
	}

	/** Blank feedback is refused on the screen; feedback the server does not take keeps the screen open. */
	@Test
	public void blankOrUnsentFeedbackKeepsTheScreen() throws Exception {
		HaHaAdviseFeedbackActivity feedback = Robolectric.buildActivity(HaHaAdviseFeedbackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.advise_feedback_edit)).setText("   ");
		feedback.findViewById(R.id.BTN_TITLE_action).performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(server.getRequests().isEmpty());
		((EditText) feedback.findViewById(R.id.advise_feedback_edit)).setText("More cats please");
		// Points the requester at a local port nothing listens on, so the second submit fails to
		// connect.
		System.setProperty(HttpRequester.SERVER_PROPERTY, "http://127.0.0.1:1");
		feedback.findViewById(R.id.BTN_TITLE_action).performClick();
		// The failure toast shows once the background request has failed; the screen stays open so
		// the text can be sent again.
		idleUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(feedback.isFinishing());
	}
}
