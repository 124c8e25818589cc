/*
 * Drives the main screen against the test backend. Notes are published to the server first, the
 * activity is built with Robolectric, and each test then waits on list contents, started intents
 * or the server's request log. The author field caches one registered user, so all notes in a test
 * share an author and registration happens once. open builds the main screen and waits until a
 * given note text shows in the first tab's list, which is where most tests start.
 */
package com.allerex.hahapicture.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen: its two tabs of notes, refresh and more, the quick actions, the drawer and its other ways out. */
public class MainScreenJobsTest extends BackendTestCase {

	/**
	 * Set by author() on first use; JUnit makes a fresh instance for each test, so each test
	 * starts with null.
	 */
	private JSONObject author;

	/**
	 * Waiting on list contents rather than a fixed time covers both a network load and a database
	 * load.
	 */
	private HaHaPictureMainActivity open(String shown) throws Exception {
		HaHaPictureMainActivity main = Robolectric.buildActivity(HaHaPictureMainActivity.class).setup().get();
		idleUntil(() -> texts(main.pullDownView1.getListView()).contains(shown));
		return main;
	}

	private JSONObject author() throws Exception {
		if (author == null) {
			author = register("author@example.com", "secret");
		}
		return author;
	}

	@Test
	public void firstPageShowsInBothTabsAndComesFromTheDatabaseNextTime() throws Exception {
		publishNote(author(), "One", "A cat on the windowsill");
		publishNote(author(), "Two", "Two dogs in the park");
		HaHaPictureMainActivity main = open("Two dogs in the park");
		assertTrue(texts(main.pullDownView1.getListView()).contains("A cat on the windowsill"));
		main.findViewById(R.id.haha_tab_layout2).performClick();
		// Right after the tab switch, the second tab's adapter must still hold 0 items until the
		// UI thread runs.
		assertHeldUntilTheUiThreadRuns(main.adapter2, 0);
		idleUntil(() -> texts(main.pullDownView2.getListView()).contains("Two dogs in the park"));
		// The node-list request count is taken once both tabs are loaded. A second main screen
		// must show the note without raising the count, so its first page comes from the database.
		int lists = requests("GET /my_service/node?");
		open("Two dogs in the park");
		assertEquals(lists, requests("GET /my_service/node?"));
	}

	@Test
	public void pullToRefreshShowsANewNote() throws Exception {
		publishNote(author(), "One", "A cat on the windowsill");
		publishNote(author(), "Two", "Two dogs in the park");
		// The wait is on the older note, so both published notes are in the list before the new
		// one is added.
		HaHaPictureMainActivity main = open("A cat on the windowsill");
		publishNote(author(), "Three", "Three birds on a wire");
		ListView list = main.pullDownView1.getListView();
		// Dragging the list down by 1600 starts the pull-to-refresh.
		pull(list, 1600);
		idleUntil(() -> texts(list).contains("Three birds on a wire"));
		// The refresh asks the server for newer notes with action=new.
		assertTrue(server.getRequests().toString().contains("action=new"));
		// the new note first, then the ones shown before, each once
		assertEquals(3, main.adapter1.getCount());
		assertTrue(texts(list).indexOf("Three birds on a wire") < texts(list).indexOf("Two dogs in the park"));
		assertTrue(texts(list).contains("A cat on the windowsill"));
		// The tip must read the formatted string for a count of 1, matching the single note added.
		timedUntil(() -> main.getString(R.string.publish_toast_have_new_note, 1).equals(main.tipMarqueeText.getText().toString()));
	}

	/** A refresh that finds nothing new says so, and the tip leads to the random screen. */
	@Test
	public void aRefreshWithNothingNewOffersTheRandomScreen() throws Exception {
		publishNote(author(), "One", "A cat on the windowsill");
		HaHaPictureMainActivity main = open("A cat on the windowsill");
		main.findViewById(R.id.haha_title_btn_refresh).performClick();
		// Html.fromHtml strips the markup from the hint resource, so it compares equal to the
		// tip's plain text.
		String hint = android.text.Html.fromHtml(main.getString(R.string.exchange_txt_hint)).toString();
		timedUntil(() -> hint.equals(main.tipMarqueeText.getText().toString()));
		// Robolectric plays the tip's 4 s show-and-hide animation at once; the tap is the one it offers meanwhile.
		main.tipMarqueeText.performClick();
		assertStarts(main, HaHaPictureRandomActivity.class);
	}

	@Test
	public void theListEndLoadsTheNextPage() throws Exception {
		// 23 notes are more than the first page holds, so the oldest, Note number 1, is missing
		// until the next page loads.
		for (int i = 1; i <= 23; i++) {
			publishNote(author(), "N" + i, "Note number " + i);
		}
		HaHaPictureMainActivity main = open("Note number 23");
		ListView list = main.pullDownView1.getListView();
		assertFalse(texts(list).contains("Note number 1"));
		// The footer row appears once the first page is in, and it is then tapped as the list's
		// last row.
		idleUntil(() -> list.getFooterViewsCount() == 1);
		row(list, list.getCount() - 1).performClick();
		idleUntil(() -> texts(list).contains("Note number 1"));
		// After the second page, the adapter count matches the 23 published notes.
		assertEquals(23, main.adapter1.getCount());
	}

	@Test
	public void anEmptyListOffersARetry() throws Exception {
		HaHaPictureMainActivity main = Robolectric.buildActivity(HaHaPictureMainActivity.class).setup().get();
		// With no notes on the server, the first tab shows its empty text and this retry button.
		View retry = main.findViewById(R.id.BTN_down_empty_fresh1);
		idleUntil(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals(main.getString(R.string.str_net_no_data), main.emptyText1.getText().toString());
		publishNote(author(), "One", "A cat on the windowsill");
		// The retry must load the note published after the empty result and hide the button again.
		retry.performClick();
		idleUntil(() -> texts(main.pullDownView1.getListView()).contains("A cat on the windowsill")
				&& retry.getVisibility() == View.GONE);
	}

	@Test
	public void aTappedNoteOpensTheDetailScreenOfItsTab() throws Exception {
		String nid = publishNote(author(), "One", "A cat on the windowsill");
		HaHaPictureMainActivity main = open("A cat on the windowsill");
		row(main.pullDownView1.getListView(), 0).findViewById(R.id.haha_note_content).performClick();
		Intent detail = started(main);
		assertEquals(HaHaGoodPageDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(nid, detail.getStringExtra("current_noteid"));
		// The second tab opens a different detail screen class for the same note id.
		main.findViewById(R.id.haha_tab_layout2).performClick();
		idleUntil(() -> texts(main.pullDownView2.getListView()).contains("A cat on the windowsill"));
		row(main.pullDownView2.getListView(), 0).findViewById(R.id.haha_note_content).performClick();
		detail = started(main);
		assertEquals(HaHaPageDetailNoteActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(nid, detail.getStringExtra("current_noteid"));
		// the first detail screen binds the note of that tab with its vote counts
		detail = new Intent().putExtra("current_noteid", nid).putExtra("current_tabindex", 0);
		HaHaDetailNoteActivity first = Robolectric.buildActivity(HaHaDetailNoteActivity.class, detail).setup().get();
		idleUntil(() -> "A cat on the windowsill".equals(text(first, R.id.detail_note_content)));
		// A fresh note has no oppose votes, so the count reads 0.
		assertEquals("0", text(first, R.id.detail_note_oppose_text));
	}

	/** The quick actions of a row: praise is sent and counted, comment opens the detail at its comments, share goes to WeChat. */
	@Test
	public void quickActionsPraiseCommentAndShare() throws Exception {
		String nid = publishNote(author(), "One", "A cat on the windowsill");
		HaHaPictureMainActivity main = open("A cat on the windowsill");
		ListView list = main.pullDownView1.getListView();
		// Praise is sent to the note's rate route, and the row's support count then reads 1.
		action(main, R.id.main_action_support_layout);
		idleUntil(() -> server.getRequests().toString().contains("POST /my_service/node/" + nid + "/rate"));
		assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.haha_note_support_text)).getText().toString());
		action(main, R.id.main_action_comment_layout);
		Intent comment = started(main);
		assertEquals(HaHaPageDetailNoteActivity.class.getName(), comment.getComponent().getClassName());
		// is2CommentView asks the detail screen to open at its comments.
		assertTrue(comment.getBooleanExtra("is2CommentView", false));
		action(main, R.id.main_action_share_layout);
		assertStarts(main, WXEntryActivity.class);
	}

	@Test
	public void collectAsksForALoginFirstThenSendsTheFavorite() throws Exception {
		String nid = publishNote(author(), "One", "A cat on the windowsill");
		HaHaPictureMainActivity main = open("A cat on the windowsill");
		// Without a user, the first collect starts the login screen instead of sending anything.
		action(main, R.id.main_action_collect_layout);
		assertStarts(main, HaHaLoginActivity.class);
		logIn("author@example.com", "secret");
		// After logIn, the same action sends the favorite, and the adapter's item gets a nonzero
		// collectValue.
		action(main, R.id.main_action_collect_layout);
		idleUntil(() -> server.getRequests().toString().contains("POST /my_service/favorite"));
		idleUntil(() -> ((NoteBean) main.adapter1.getItem(0)).collectValue != 0);
	}

	/** Opens the quick-action popup of the first row of tab 0 and taps one of its actions. */
	private static void action(HaHaPictureMainActivity main, int id) {
		// The popup belongs to the adapter's anim helper, so it is checked to be showing before an
		// action inside it is clicked.
		row(main.pullDownView1.getListView(), 0).findViewById(R.id.haha_note_jihe).performClick();
		assertTrue(main.adapter1.getAnimHelper().popupWindow.isShowing());
		main.adapter1.getAnimHelper().popupWindow.getContentView().findViewById(id).performClick();
	}

	/** The drawer: the server's categories lead to their screen, the portrait to the person centre. */
	@Test
	public void drawerListsCategoriesAndOpensThemAndThePersonCentre() throws Exception {
		server.addCategory("7", "Animals", "Cats and dogs");
		// Category 64 must stay out of the drawer while category 7 shows.
		server.addCategory("64", "Hidden", "Not for the drawer");
		publishNote(author(), "One", "A cat on the windowsill");
		HaHaPictureMainActivity main = open("A cat on the windowsill");
		main.findViewById(R.id.haha_title_btn_classify).performClick();
		idleUntil(() -> texts(main.classifyListView).contains("Animals"));
		assertFalse(texts(main.classifyListView).contains("Hidden"));
		// Row 1 is the one that carries tid 7 here.
		row(main.classifyListView, 1).performClick();
		Intent classify = started(main);
		assertEquals(HaHaPictureClassifyActivity.class.getName(), classify.getComponent().getClassName());
		assertEquals("7", classify.getStringExtra("classify_tid"));
		main.portraitImage.performClick();
		assertStarts(main, HaHaPersonCenterActivity.class);
	}

	@Test
	public void theOfflineButtonOpensTheOfflineScreen() throws Exception {
		HaHaPictureMainActivity main = Robolectric.buildActivity(HaHaPictureMainActivity.class).setup().get();
		main.findViewById(R.id.haha_title_btn_offline).performClick();
		assertStarts(main, HaHaPictureOfflineActivity.class);
	}

	/** A pushed note tip shows in the tip bar; tapping it opens that note. */
	@Test
	public void aTappedPushTipOpensItsNote() throws Exception {
		String nid = publishNote(author(), "One", "A cat on the windowsill");
		HaHaPictureMainActivity main = open("A cat on the windowsill");
		// The tip is pushed as a show.per.toast broadcast that carries a note id and a title.
		app.sendBroadcast(new Intent("com.allerex.hahapicture.action.show.per.toast").putExtra("msg", "jjhahatip")
				.putExtra("noteid", nid).putExtra("title", "Look at this cat"));
		idleUntil(() -> "Look at this cat".equals(main.tipPermanentText.getText().toString()));
		main.tipPermanentText.performClick();
		Intent detail = started(main);
		assertEquals(nid, detail.getStringExtra("current_noteid"));
		// The frompertoast extra marks a detail screen opened from the tip bar.
		assertTrue(detail.getBooleanExtra("frompertoast", false));
	}

	/** Tips pushed while others scroll: each still shows its full 4 s, one after another. */
	@Test
	public void pushTipsScrollOneAtATime() throws Exception {
		// Built visible, unlike the other tests, because this test watches the tip layout over
		// time.
		HaHaPictureMainActivity main = Robolectric.buildActivity(HaHaPictureMainActivity.class).setup().visible().get();
		for (int i = 0; i < 3; i++) {
			app.sendBroadcast(new Intent("com.allerex.hahapicture.action.show.per.toast").putExtra("msg", "jjhahatip")
					.putExtra("noteid", "" + i).putExtra("title", "Tip " + i));
			// Tip 1 arrives 10 ms after tip 0 and tip 2 about 2 s later, so tips 1 and 2 both come
			// while earlier ones are still showing.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 1 ? 2000 : 10));
		}
		TextView title = (TextView) main.tipLayout.getChildAt(0);
		List<String> shown = new ArrayList<String>();
		// Twenty-four steps of 500 ms cover 12 s, enough for three 4 s tips.
		for (int i = 0; i < 24; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			// Only changes of the title are recorded, so each tip appears once however many
			// samples it spans.
			if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(title.getText().toString())) {
				shown.add(title.getText().toString());
			}
		}
		assertEquals("[Tip 2, Tip 0, Tip 1]", shown.toString());
	}

	/** After a login the shown notes are read again with the user's session: their votes show. */
	@Test
	public void aLoginRefreshesTheShownNotes() throws Exception {
		JSONObject reader = register("reader@example.com", "secret");
		String nid = publishNote(author(), "One", "A cat on the windowsill");
		HaHaPictureMainActivity main = open("A cat on the windowsill");
		// the reader votes elsewhere (the server's own route), then logs in here
		form("POST", "/my_service/node/" + nid + "/rate", cookie(reader), "nid=" + nid + "&rate=1");
		logIn("reader@example.com", "secret");
		// actionValue 1 matches the rate=1 vote the reader sent before logging in.
		idleUntil(() -> ((NoteBean) main.adapter1.getItem(0)).actionValue == 1);
		// The shown note must have been fetched again by its id.
		assertTrue(server.getRequests().toString().contains("GET /my_service/node/" + nid));
	}

	/** Back twice within 2 s leaves the app; a Back after 2 s counts as a first one again. */
	@Test
	public void backTwiceLeavesTheApp() throws Exception {
		HaHaPictureMainActivity main = Robolectric.buildActivity(HaHaPictureMainActivity.class).setup().get();
		main.onBackPressed();
		// 2.1 s of looper time passes the 2 s window, so the next Back is a first one again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		main.onBackPressed();
		assertFalse(main.isFinishing());
		// The third Back falls within the window of the second and finishes the screen.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
