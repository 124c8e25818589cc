/*
 * Exercises the secondary screens against the test backend. These are the classify screen for one
 * category, the random screen, the offline screen and the menu's download, the main menu, and the
 * action popup. An author is registered before every test and publishes the notes, and the
 * classify tests pass a category id as the fourth argument. The offline tests first call
 * offlineReady to fake Wi-Fi, mounted storage with room and a bound ReceivePushMsgService. Results
 * come back through Robolectric's shadows as result codes such as -4 from the menu and -2 from the
 * popup, plus the extras carried back.
 */
package com.allerex.hahapicture.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.service.ReceivePushMsgService;
import com.allerex.hahapicture.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The classify, random and offline screens, the main menu and the main action popup. */
public class OtherScreensJobsTest extends BackendTestCase {

	private JSONObject author;

	/**
	 * Runs before each test, so every note has an author and logIn has a user to sign in as.
	 */
	@Before
	public void registerAuthor() throws Exception {
		author = register("author@example.com", "secret");
	}

	private HaHaPictureClassifyActivity classify(String tid, String shown) throws Exception {
		Intent intent = new Intent().putExtra("classify_tid", tid).putExtra("classify_title", "Animals");
		HaHaPictureClassifyActivity screen = Robolectric.buildActivity(HaHaPictureClassifyActivity.class, intent).setup().get();
		// The wait on the given note text covers the screen's first load.
		idleUntil(() -> texts(screen.pullDownView.getListView()).contains(shown));
		return screen;
	}

	@Test
	public void classifyShowsItsCategoryAndRefreshes() throws Exception {
		publishNote(author, "T", "A cat on the windowsill", "7");
		// A note in category 8 must never show on the screen for category 7.
		publishNote(author, "T", "A car in the street", "8");
		HaHaPictureClassifyActivity screen = classify("7", "A cat on the windowsill");
		ListView list = screen.pullDownView.getListView();
		assertTrue(texts(screen).contains("Animals"));
		assertFalse(texts(list).contains("A car in the street"));
		publishNote(author, "T", "Two dogs in the park", "7");
		pull(list, 1600);
		idleUntil(() -> texts(list).contains("Two dogs in the park"));
		assertTrue(texts(list).contains("A cat on the windowsill"));
		assertFalse(texts(list).contains("A car in the street"));
		// "random" from the screen's menu: the spinner closes and the notes stay
		screen.findViewById(R.id.haha_title_btn_offline).performClick();
		// This fakes the menu's answer: -4 with tab index 1 is what the menu returns for random,
		// as menuTabsReturnTheChosenTab checks.
		shadowOf(screen).receiveResult(started(screen), -4, new Intent().putExtra("current_tabindex", 1));
		idleUntil(() -> !screen.progressDialog.isShowing());
		assertTrue(texts(list).contains("Two dogs in the park"));
	}

	/** On a server with no notes, the classify screen's empty-view refresh closes its spinner and says so. */
	@Test
	public void classifyEmptyRefreshClosesItsSpinner() throws Exception {
		Intent intent = new Intent().putExtra("classify_tid", "7").putExtra("classify_title", "Animals");
		HaHaPictureClassifyActivity screen = Robolectric.buildActivity(HaHaPictureClassifyActivity.class, intent).setup().get();
		idleUntil(() -> screen.emptyText.getVisibility() == View.VISIBLE);
		screen.findViewById(R.id.BTN_down_empty_fresh1).performClick();
		// The refresh shows the progress dialog at once, and the empty result must close it again.
		assertTrue(screen.progressDialog.isShowing());
		idleUntil(() -> !screen.progressDialog.isShowing());
		assertEquals(screen.getString(R.string.str_net_no_data), screen.emptyText.getText().toString());
	}

	@Test
	public void classifyListEndLoadsMoreOfItsCategory() throws Exception {
		// 22 notes are more than the first page holds, so the oldest is missing until more are
		// loaded.
		for (int i = 1; i <= 22; i++) {
			publishNote(author, "T", "Cat number " + i, "7");
		}
		HaHaPictureClassifyActivity screen = classify("7", "Cat number 22");
		ListView list = screen.pullDownView.getListView();
		assertFalse(texts(list).contains("Cat number 1"));
		idleUntil(() -> list.getFooterViewsCount() == 1);
		// a short drag up at the list's end, begun on a row's text, which takes the down
		View text = row(list, 1).findViewById(R.id.haha_note_content);
		int x = text.getWidth() / 2;
		int y = text.getHeight() / 2;
		// Adding each view's left and top, up to but not including the list, converts the text's
		// centre into the list's coordinates.
		for (View v = text; v != list; v = (View) v.getParent()) {
			x += v.getLeft();
			y += v.getTop();
		}
		int shown = screen.noteAdapter.getCount();
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < 4; i++) {
			// The down event comes first, then three moves 20 apart; the up event lands 60 above
			// the start, which makes an upward drag at the list's end.
			list.dispatchTouchEvent(MotionEvent.obtain(down, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y - 20 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y - 60, 0));
		// The adapter must keep its shown count until the UI thread runs, and only then gain the
		// older notes.
		assertHeldUntilTheUiThreadRuns(screen.noteAdapter, shown);
		idleUntil(() -> texts(list).contains("Cat number 1"));
	}

	/** A note on the classify screen: tapped it opens, and its quick actions act on this screen too. */
	@Test
	public void classifyOpensANoteAndItsQuickActions() throws Exception {
		String nid = publishNote(author, "One", "A cat on the windowsill", "7");
		HaHaPictureClassifyActivity screen = classify("7", "A cat on the windowsill");
		ListView list = screen.pullDownView.getListView();
		row(list, 0).findViewById(R.id.haha_note_content).performClick();
		assertEquals(nid, started(screen).getStringExtra("current_noteid"));
		row(list, 0).findViewById(R.id.haha_note_jihe).performClick();
		// The popup from the row's jihe view acts on this screen's adapter, as it does on the main
		// screen.
		screen.noteAdapter.getAnimHelper().popupWindow.getContentView().findViewById(R.id.main_action_support_layout).performClick();
		idleUntil(() -> server.getRequests().toString().contains("POST /my_service/node/" + nid + "/rate"));
		assertEquals("1", ((android.widget.TextView) row(list, 0).findViewById(R.id.haha_note_support_text)).getText().toString());
		row(list, 0).findViewById(R.id.haha_note_jihe).performClick();
		screen.noteAdapter.getAnimHelper().popupWindow.getContentView().findViewById(R.id.main_action_comment_layout).performClick();
		assertTrue(started(screen).getBooleanExtra("is2CommentView", false));
	}

	/** The random screen: its refresh brings the server's notes; the other tab loads its own. */
	@Test
	public void randomRefreshesAndShowsBothTabs() throws Exception {
		HaHaPictureRandomActivity screen = Robolectric.buildActivity(HaHaPictureRandomActivity.class).setup().get();
		// The first random request is awaited before publishing, so the new note can only arrive
		// through the refresh.
		idleUntil(() -> server.getRequests().toString().contains("random=1"));
		publishNote(author, "One", "A cat on the windowsill");
		int shown = screen.firstTabAdapter.getCount();
		screen.findViewById(R.id.haha_title_btn_refresh).performClick();
		// The refresh must not change the adapter's count until the UI thread runs.
		assertHeldUntilTheUiThreadRuns(screen.firstTabAdapter, shown);
		idleUntil(() -> texts(screen.firstPullDown.getListView()).contains("A cat on the windowsill"));
		screen.findViewById(R.id.haha_tab_layout2).performClick();
		idleUntil(() -> texts(screen.secondPullDown.getListView()).contains("A cat on the windowsill"));
	}

	/** On a server with no notes the random screen says so; its empty-view refresh then shows a new note. */
	@Test
	public void randomWithNoNotesSaysSoAndItsRefreshShowsANewOne() throws Exception {
		HaHaPictureRandomActivity screen = Robolectric.buildActivity(HaHaPictureRandomActivity.class).setup().get();
		idleUntil(() -> screen.firstEmptyText.getVisibility() == View.VISIBLE);
		assertEquals(screen.getString(R.string.str_net_no_data), screen.firstEmptyText.getText().toString());
		publishNote(author, "One", "A cat on the windowsill");
		screen.findViewById(R.id.BTN_down_empty_fresh1).performClick();
		// The empty-view refresh shows the progress dialog at once and closes it once the new note
		// is listed.
		assertTrue(screen.progressDialog.isShowing());
		idleUntil(() -> !screen.progressDialog.isShowing()
				&& texts(screen.firstPullDown.getListView()).contains("A cat on the windowsill"));
	}

	/** Wi-Fi, mounted storage with room, and the offline service bound as the screens bind it. */
	private void offlineReady() {
		setNetwork(ConnectivityManager.TYPE_WIFI, true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers the storage path with 100000 total, free and available blocks, so it reports
		// room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		ReceivePushMsgService service = Robolectric.buildService(ReceivePushMsgService.class).create().get();
		// bindService for this component now returns the binder of the service created here.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ReceivePushMsgService.class),
				service.onBind(new Intent()));
	}

	/** The offline screen: its button has the service download the notes, which it then shows from the database. */
	@Test
	public void offlineDownloadFetchesTheNotesAndShowsThem() throws Exception {
		offlineReady();
		publishNote(author, "One", "A cat on the windowsill");
		publishNote(author, "Two", "Two dogs in the park");
		HaHaPictureOfflineActivity screen = Robolectric.buildActivity(HaHaPictureOfflineActivity.class).setup().get();
		ListView list = screen.pullDownView1.getListView();
		// The note is not listed before the download, so anything shown after the click came
		// through the service.
		assertFalse(texts(list).contains("A cat on the windowsill"));
		screen.findViewById(R.id.haha_title_btn_offline).performClick();
		idleUntil(() -> texts(list).contains("A cat on the windowsill") && texts(list).contains("Two dogs in the park"));
		// The download also fetched files from the server, not only the note data.
		assertTrue(server.getRequests().toString().contains("GET /files/"));
		// The start button is visible after the download has run.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.haha_title_btn_offline).getVisibility());
	}

	/** Notes seen on the classify screen, none offline: the offline screen's empty-view refresh loads and closes its spinner. */
	@Test
	public void offlineEmptyRefreshLoadsAndClosesItsSpinner() throws Exception {
		offlineReady();
		String nid = publishNote(author, "T", "A cat on the windowsill", "7");
		classify("7", "A cat on the windowsill");
		// its author deletes it: the server has no notes left
		send("DELETE", "/my_service/user/" + nid, cookie(author), "application/x-www-form-urlencoded", new byte[0]);
		HaHaPictureOfflineActivity screen = Robolectric.buildActivity(HaHaPictureOfflineActivity.class).setup().get();
		idleUntil(() -> screen.emptyText1.getVisibility() == View.VISIBLE);
		screen.findViewById(R.id.BTN_down_empty_fresh1).performClick();
		assertTrue(screen.progressDialog.isShowing());
		// The spinner must close even though the load finds nothing offline.
		idleUntil(() -> !screen.progressDialog.isShowing());
		assertEquals(screen.getString(R.string.str_net_no_data), screen.emptyText1.getText().toString());
	}

	/** Stopped at once, the download ends after its first note, and only that note is offline. */
	@Test
	public void offlineDownloadStops() throws Exception {
		offlineReady();
		for (int i = 1; i <= 3; i++) {
			publishNote(author, "N" + i, "Note number " + i);
		}
		HaHaPictureOfflineActivity screen = Robolectric.buildActivity(HaHaPictureOfflineActivity.class).setup().get();
		screen.findViewById(R.id.haha_title_btn_offline).performClick();
		// Stop is clicked right after start, before the looper has run.
		screen.findViewById(R.id.haha_title_btn_offline_end).performClick();
		ListView list = screen.pullDownView1.getListView();
		// Note number 3, the newest, is the one that got through, and note 2 never appears.
		idleUntil(() -> texts(list).contains("Note number 3"));
		assertFalse(texts(list).contains("Note number 2"));
		// The stop button is hidden once the download has ended.
		assertEquals(View.GONE, screen.findViewById(R.id.haha_title_btn_offline_end).getVisibility());
	}

	private HaHaMainMenuActivity menu() {
		// Each call prepares the offline service and builds a new menu with tab index 1, because a
		// clicked menu finishes.
		offlineReady();
		return Robolectric.buildActivity(HaHaMainMenuActivity.class, new Intent().putExtra("current_tabindex", 1)).setup().get();
	}

	@Test
	public void menuTabsReturnTheChosenTab() throws Exception {
		HaHaMainMenuActivity screen = menu();
		screen.findViewById(R.id.main_menu_newest_image).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(-4, shadowOf(screen).getResultCode());
		// Newest answers -4 with tab index 0, and random answers -4 with tab index 1.
		assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("current_tabindex", -1));
		screen = menu();
		screen.findViewById(R.id.main_menu_random_image).performClick();
		assertEquals(-4, shadowOf(screen).getResultCode());
		assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("current_tabindex", -1));
	}

	/** The menu's offline download through the service: run to its end, then run and stopped at once. */
	@Test
	public void menuStartsAndStopsTheOfflineDownload() throws Exception {
		publishNote(author, "One", "A cat on the windowsill");
		publishNote(author, "Two", "Two dogs in the park");
		HaHaMainMenuActivity screen = menu();
		screen.findViewById(R.id.main_menu_offline_begin_btn).performClick();
		// The cancel toast is formatted with a count: 2 after a full run over the two notes.
		idleUntil(() -> screen.getString(R.string.str_main_menu_offline_cancel, 2).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(screen.getString(R.string.str_main_menu_offline_hint), screen.offlineProgressText.getText().toString());
		screen.findViewById(R.id.main_menu_offline_begin_btn).performClick();
		screen.findViewById(R.id.main_menu_offline_close).performClick();
		// Closing at once, straight after the second start, ends with a count of 1.
		idleUntil(() -> screen.getString(R.string.str_main_menu_offline_cancel, 1).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The user centre asks for a login without a user, and opens the person centre with one; settings open too. */
	@Test
	public void menuUserCentreAndSettings() throws Exception {
		HaHaMainMenuActivity screen = menu();
		screen.findViewById(R.id.main_menu_usercenter).performClick();
		// The first menu has no user yet, so the user centre leads to the login screen.
		assertStarts(screen, HaHaLoginActivity.class);
		logIn("author@example.com", "secret");
		screen = menu();
		screen.findViewById(R.id.main_menu_usercenter).performClick();
		assertStarts(screen, HaHaPersonCenterActivity.class);
		screen = menu();
		screen.findViewById(R.id.main_menu_set_image).performClick();
		assertStarts(screen, HaHaAppSettingActivity.class);
	}

	private HaHaMainActionActivity action(String nid) {
		// The popup gets a NoteBean with only its note id set, together with the id and tab index
		// extras.
		NoteBean note = new NoteBean();
		note.noteId = nid;
		Intent intent = new Intent().putExtra("current_noteid", nid).putExtra("current_tabindex", 0).putExtra("note", note);
		return Robolectric.buildActivity(HaHaMainActionActivity.class, intent).setup().get();
	}

	/** The action popup: praise is sent and reported back, comment answers -2, share goes to WeChat. */
	@Test
	public void actionPopupPraisesCommentsAndShares() throws Exception {
		String nid = publishNote(author, "One", "A cat on the windowsill");
		HaHaMainActionActivity screen = action(nid);
		screen.findViewById(R.id.main_action_support_image).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// Praise finishes at once with RESULT_OK and action_value 1, and the rate request only
		// follows, so it is waited for.
		assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("action_value", -1));
		idleUntil(() -> server.getRequests().toString().contains("POST /my_service/node/" + nid + "/rate"));
		screen = action(nid);
		screen.findViewById(R.id.main_action_comment_image).performClick();
		assertEquals(-2, shadowOf(screen).getResultCode());
		screen = action(nid);
		screen.findViewById(R.id.main_action_share_image).performClick();
		assertStarts(screen, WXEntryActivity.class);
	}

	/** Collect without a user goes through the login, then sends the favorite and reports it back. */
	@Test
	public void actionPopupCollectsAfterALogin() throws Exception {
		String nid = publishNote(author, "One", "A cat on the windowsill");
		HaHaMainActionActivity screen = action(nid);
		screen.findViewById(R.id.main_action_collect_image).performClick();
		Intent login = started(screen);
		assertEquals(HaHaLoginActivity.class.getName(), login.getComponent().getClassName());
		logIn("author@example.com", "secret");
		// The login's result is fed back by hand, after logIn has stored the user.
		shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
		idleUntil(screen::isFinishing);
		assertTrue(server.getRequests().toString().contains("POST /my_service/favorite"));
		// The popup reports the favorite back through a nonzero collect_value extra.
		assertTrue(shadowOf(screen).getResultIntent().getIntExtra("collect_value", 0) != 0);
	}
}
