/*
 * Drives HaHaPageDetailNoteActivity under Robolectric against the test backend that
 * BackendTestCase provides. Each test first builds server data with note(), then opens the screen
 * with open(), taps its views and checks three things: the shown text, the intents the screen
 * starts and the requests the server recorded. note() fills the shared fields nid, readerUid and
 * cids, so it has to run before open() and before any check that uses them. commentRow and
 * commentTexts read the comment list through its adapter, skipping the leading header row and the
 * trailing footer.
 */
package com.allerex.hahapicture.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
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
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The note detail screen (HaHaPageDetailNoteActivity): the note, its comments and the actions on them. */
public class PageDetailJobsTest extends BackendTestCase {

	/**
	 * The author's registration reply as register returns it; publishNote takes it to post the
	 * note.
	 */
	private JSONObject author;
	/**
	 * Id of the note under test; open(), the intent checks and the server queries all use it, so
	 * note() must run first.
	 */
	private String nid;
	/**
	 * Uid of the reader who writes every comment; the avatar test expects it as the extra passed
	 * to the other-person screen.
	 */
	private String readerUid;
	/**
	 * Comment ids in the order note() created them, so cids.get(0) is the oldest comment, which
	 * the screen lists last.
	 */
	private final List<String> cids = new ArrayList<String>();

	/** A note by author@example.com with the given comments by reader@example.com, oldest first. */
	private void note(String... comments) throws Exception {
		author = register("author@example.com", "secret");
		nid = publishNote(author, "Morning", "A cat on the windowsill");
		// A second account writes the comments, so they come from someone other than the note's
		// author, which the avatar test needs.
		JSONObject reader = register("reader@example.com", "secret");
		readerUid = reader.getJSONObject("user").getString("uid");
		for (String text : comments) {
			// Comments are posted one after another, so later ones are newer; the tests expect the
			// screen to list them newest first.
			cids.add(comment(reader, nid, text));
		}
	}

	/** The detail screen as the main screen's second tab opens it, once its comments are shown. */
	private HaHaPageDetailNoteActivity open(int commentCount) throws Exception {
		// These extras are what the screen reads: the note id, tab index 1, the count of comments,
		// and is2CommentView false, which the centre's note and favourite rows also pass.
		Intent intent = new Intent().putExtra("is2CommentView", false).putExtra("current_noteid", nid)
				.putExtra("current_tabindex", 1).putExtra("current_commentcount", commentCount);
		// setup() brings the activity to visible, but the note and comments come from background
		// requests, hence the wait below.
		HaHaPageDetailNoteActivity detail = Robolectric.buildActivity(HaHaPageDetailNoteActivity.class, intent)
				.setup().get();
		// Ready only once both hold: the note has been parsed into currentNote and the loading
		// overlay is gone; waiting for one alone could let a test read a half-filled screen.
		idleUntil(() -> detail.currentNote != null && detail.loadingLayout.getVisibility() == View.GONE);
		return detail;
	}

	/** A row of the comment list as the list shows it. */
	static View commentRow(ListView list, int position) {
		// Adapter position 0 is the list's header, so comment n sits at n + 1; each call builds a
		// fresh view (convertView null), so a row must be fetched again to see later changes, as
		// the like test does.
		return list.getAdapter().getView(position + 1, null, list);
	}

	static List<String> commentTexts(ListView list) {
		List<String> texts = new ArrayList<String>();
		// Skips position 0 (header) and the last position (footer): with two comments the count is
		// 4 and i runs 1 to 2, reading comment rows 0 and 1.
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			texts.add(((TextView) commentRow(list, i - 1).findViewById(R.id.detail_comment_note_content)).getText().toString());
		}
		return texts;
	}

	@Test
	public void showsTheNoteAndItsComments() throws Exception {
		// Two comments, made oldest first; the list is expected to show them newest first.
		note("First!", "Lovely cat");
		HaHaPageDetailNoteActivity detail = open(2);
		assertEquals("A cat on the windowsill", text(detail, R.id.detail_note_content));
		assertEquals("2", text(detail, R.id.detail_note_comment_text));
		assertEquals("[Lovely cat, First!]", commentTexts(detail.commentList).toString());
		// With every comment shown there is no next page, so the footer is hidden.
		assertEquals(View.GONE, detail.commentFooterView.getVisibility());
	}

	@Test
	public void footerLoadsTheNextPageOfComments() throws Exception {
		// 25 comments, so a first page of 20 leaves 5 for the footer to offer.
		String[] comments = new String[25];
		for (int i = 0; i < comments.length; i++) {
			comments[i] = "Comment " + i;
		}
		note(comments);
		HaHaPageDetailNoteActivity detail = open(25);
		assertEquals(20, commentTexts(detail.commentList).size());
		TextView more = detail.findViewById(R.id.foot_detail_loading_more_text);
		// The footer text is the loading-more string formatted with the remaining count: 25
		// created minus 20 shown gives 5.
		assertEquals(detail.getString(R.string.str_loading_more_text, 5), more.getText().toString());
		more.performClick();
		// commentAdapter counts only comments, without header and footer, so 25 means the second
		// page has arrived.
		idleUntil(() -> detail.commentAdapter.getCount() == 25);
		// Comment 0 was posted first, so after both pages it is the last of the 25 rows, index 24.
		assertEquals("Comment 0", commentTexts(detail.commentList).get(24));
		assertEquals(View.GONE, detail.commentFooterView.getVisibility());
	}

	@Test
	public void supportIsSentOncePerVisit() throws Exception {
		note();
		HaHaPageDetailNoteActivity detail = open(0);
		// The support vote goes to the server, and the counter rises only once the reply arrives.
		detail.findViewById(R.id.detail_note_support_image).performClick();
		idleUntil(() -> "1".equals(text(detail, R.id.detail_note_support_text)));
		// The note's up count read back from the server confirms the vote was stored and not only
		// shown.
		assertEquals(1, new JSONObject(get("/my_service/node/" + nid, null)).getInt("up"));
		// Once one vote is cast, the opposite vote is turned off.
		assertFalse(detail.findViewById(R.id.detail_note_oppose_image).isEnabled());
		// A second tap, on the counter's layout, must not send another vote; the main looper is
		// idled so any request it would post is counted.
		detail.findViewById(R.id.detail_note_support_number_first_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, requests("POST /my_service/node/" + nid + "/rate {"));
	}

	@Test
	public void backReturnsTheNotesNewState() throws Exception {
		note("First!");
		HaHaPageDetailNoteActivity detail = open(1);
		// Kept to tell when the screen swaps in a new NoteBean after the vote's reply.
		NoteBean shown = detail.currentNote;
		detail.findViewById(R.id.detail_note_oppose_image).performClick();
		idleUntil(() -> detail.currentNote != shown);
		assertEquals(1, requests("POST /my_service/node/" + nid + "/rate {"));
		// An oppose goes to the same rate endpoint as a support, carrying rate=-1.
		assertTrue(server.getRequests().toString().contains("rate=-1"));
		// an oppose is no support, and both votes stay off, also when the note is opened again
		assertEquals("0", text(detail, R.id.detail_note_support_text));
		assertFalse(detail.findViewById(R.id.detail_note_support_image).isEnabled());
		// A second visit to the same note still disables the oppose vote, so the vote outlives
		// this activity instance.
		assertFalse(open(1).findViewById(R.id.detail_note_oppose_image).isEnabled());
		// Back finishes the screen with RESULT_OK and the note's current state in the result
		// intent.
		detail.findViewById(R.id.BTN_TITLE_back).performClick();
		assertTrue(detail.isFinishing());
		Intent result = shadowOf(detail).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertEquals(nid, result.getStringExtra("note_id"));
		// After one oppose the test expects action_value 2, collect_value 0 since nothing was
		// collected, and comment_value 1 for the single comment.
		assertEquals(2, result.getIntExtra("action_value", 0));
		assertEquals(0, result.getIntExtra("collect_value", -1));
		assertEquals(1, result.getIntExtra("comment_value", 0));
	}

	@Test
	public void commentButtonOpensThePublishScreenAndReloadsOnItsResult() throws Exception {
		note("First!");
		HaHaPageDetailNoteActivity detail = open(1);
		// The comment counter opens the publish screen for a new comment on the note, with the
		// reply flag off.
		detail.findViewById(R.id.detail_note_comment_number_layout).performClick();
		Intent publish = shadowOf(detail).getNextStartedActivity();
		assertEquals(HaHaPublishCommentActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals(nid, publish.getStringExtra("current_noteid"));
		assertFalse(publish.getBooleanExtra("comment_reply_flag", true));
		// Another account comments directly on the server, so the reload triggered by the result
		// can be told apart from the old list.
		comment(register("third@example.com", "secret"), nid, "Me too");
		// A RESULT_OK from the publish screen makes the detail screen fetch its comments again.
		shadowOf(detail).receiveResult(publish, Activity.RESULT_OK, null);
		idleUntil(() -> detail.commentAdapter.getCount() == 2);
		// The new comment comes first and the counter rises to 2, both from the reload.
		assertEquals("[Me too, First!]", commentTexts(detail.commentList).toString());
		assertEquals("2", text(detail, R.id.detail_note_comment_text));
	}

	@Test
	public void replyOpensThePublishScreenForTheComment() throws Exception {
		note("First!");
		HaHaPageDetailNoteActivity detail = open(1);
		// The transmit icon on a comment row starts a reply; idling lets the click's work finish
		// before the started intent is read.
		commentRow(detail.commentList, 0).findViewById(R.id.detail_comment_transmit_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent reply = shadowOf(detail).getNextStartedActivity();
		assertEquals(HaHaPublishCommentActivity.class.getName(), reply.getComponent().getClassName());
		assertTrue(reply.getBooleanExtra("comment_reply_flag", false));
		assertEquals(nid, reply.getStringExtra("current_noteid"));
		// The reply is tied to the tapped comment by its id; with one comment that is cids.get(0).
		assertEquals(cids.get(0), reply.getStringExtra("cur_commentid"));
		// Only the ending of the reply text is checked: it must end with the comment's own text.
		assertTrue(reply.getStringExtra("comment_reply_content").endsWith("First!"));
	}

	@Test
	public void likingACommentSendsItsPraise() throws Exception {
		note("First!");
		HaHaPageDetailNoteActivity detail = open(1);
		View row = commentRow(detail.commentList, 0);
		// The like icon is disabled at once, before any reply; the row is then rebuilt until its
		// count shows 1.
		row.findViewById(R.id.detail_comment_support_image).performClick();
		assertFalse(row.findViewById(R.id.detail_comment_support_image).isEnabled());
		idleUntil(() -> "1".equals(((TextView) commentRow(detail.commentList, 0)
				.findViewById(R.id.detail_comment_support_number)).getText().toString()));
		// The praise goes to the node's rate endpoint with type=comment, one request in all.
		assertTrue(server.getRequests().toString().contains("type=comment"));
		assertEquals(1, requests("POST /my_service/node/" + nid + "/rate {"));
	}

	@Test
	public void collectAsksForLoginThenCollectsAndUncollects() throws Exception {
		note();
		HaHaPageDetailNoteActivity detail = open(0);
		// While not logged in, collecting opens the login screen and sends nothing to the server.
		detail.findViewById(R.id.detail_note_collect_image).performClick();
		Intent login = shadowOf(detail).getNextStartedActivity();
		assertEquals(HaHaLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(0, requests("POST /my_service/favorite"));
		logIn("reader@example.com", "secret");
		// After the login, the login screen's RESULT_OK makes the detail screen carry out the
		// collect.
		shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);
		// collectState above 0 marks a favourite the server accepted; 0 means not collected.
		idleUntil(() -> detail.collectState > 0);
		assertEquals(1, requests("POST /my_service/favorite"));
		assertEquals("1", text(detail, R.id.detail_note_collect_text));
		// Tapping the collect layout of a collected note removes the favourite with a DELETE.
		detail.findViewById(R.id.detail_note_collect_layout).performClick();
		idleUntil(() -> detail.collectState == 0);
		assertEquals(1, requests("DELETE /my_service/favorite/"));
		assertEquals("0", text(detail, R.id.detail_note_collect_text));
	}

	@Test
	public void collectOfflineIsKeptOnTheDevice() throws Exception {
		note();
		logIn("reader@example.com", "secret");
		// Opened once with the network up, before the offline visit below.
		open(0);
		// With no active network info, the app sees no connection for the rest of the test.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		HaHaPageDetailNoteActivity offline = open(0);
		offline.findViewById(R.id.detail_note_collect_image).performClick();
		// Offline, the favourite is kept on the device: collectState is -1, the counter still
		// shows 1 and a toast reports the local collect.
		assertEquals(-1, offline.collectState);
		assertEquals("1", text(offline, R.id.detail_note_collect_text));
		assertEquals(offline.getString(R.string.str_local_collect_success), ShadowToast.getTextOfLatestToast());
		// A later offline visit reads the device-kept favourite back, and no favourite request
		// ever reaches the server.
		assertEquals(-1, open(0).collectState);
		assertEquals(0, requests("POST /my_service/favorite"));
	}

	@Test
	public void shareReportAndPictureOpenTheirScreens() throws Exception {
		note();
		HaHaPageDetailNoteActivity detail = open(0);
		detail.findViewById(R.id.detail_note_share_layout).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
		// The share screen gets shareType 102, the value this screen passes.
		assertEquals(102, share.getIntExtra("shareType", 0));
		// The title bar's action button opens the report screen for the note.
		detail.findViewById(R.id.BTN_TITLE_action).performClick();
		Intent report = shadowOf(detail).getNextStartedActivity();
		assertEquals(HaHaReportActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(nid, report.getStringExtra("current_noteid"));
		// Gives the external storage directory block counts, so StatFs reports space there before
		// the picture is tapped.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		ListView pictures = detail.commentHeaderView.findViewById(R.id.detail_note_picture1);
		// The first picture's view is built from the header's picture list and tapped.
		pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.haha_note_picture).performClick();
		Intent picture = shadowOf(detail).getNextStartedActivity();
		assertEquals(HaHaShowBigPictureActivity.class.getName(), picture.getComponent().getClassName());
		// The big-picture screen gets an address under the test server's files path, and isgif
		// false for this picture.
		assertTrue(picture.getStringExtra("imgPath").startsWith(server.getBaseUrl() + "/files/"));
		assertFalse(picture.getBooleanExtra("isgif", true));
	}

	@Test
	public void avatarsOpenThePersonCentreOrTheOtherPerson() throws Exception {
		note("First!");
		// Logged in as the note's author, so the author's own avatar leads to the person centre.
		logIn("author@example.com", "secret");
		HaHaPageDetailNoteActivity detail = open(1);
		detail.findViewById(R.id.detail_note_author_portrait).performClick();
		assertEquals(HaHaPersonCenterActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// A commenter's avatar opens that person's page, passing their uid.
		commentRow(detail.commentList, 0).findViewById(R.id.detail_comment_author_portrait).performClick();
		Intent other = shadowOf(detail).getNextStartedActivity();
		assertEquals(HaHaOtherPersonInfoActivity.class.getName(), other.getComponent().getClassName());
		assertEquals(readerUid,
				other.getStringExtra("register_userid"));
	}
}
