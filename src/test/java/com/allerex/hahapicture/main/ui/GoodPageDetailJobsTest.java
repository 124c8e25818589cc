/*
 * Opens HaHaGoodPageDetailActivity for a note published on the test server and drives its header
 * buttons, comment rows, recommended list and back button. Each test checks the screen's fields
 * against the server's request log and JSON. The note helper leaves the published id in nid for
 * the test to open. open builds the screen with the extras it reads and idles until the note is
 * loaded and the loading layout is gone. Comment rows and their texts are read through
 * PageDetailJobsTest's helpers.
 */
package com.allerex.hahapicture.main.ui;

import static com.allerex.hahapicture.main.ui.PageDetailJobsTest.commentRow;
import static com.allerex.hahapicture.main.ui.PageDetailJobsTest.commentTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The good-page detail (HaHaGoodPageDetailActivity, the first tab's notes): the jobs it does with
 * its own loaders, and its recommended notes.
 */
public class GoodPageDetailJobsTest extends BackendTestCase {

	/**
	 * The id of the note that note() or the test published last, which open is then given.
	 */
	private String nid;

	/** A note by author@example.com with the given comments by reader@example.com, oldest first. */
	private void note(String... comments) throws Exception {
		JSONObject author = register("author@example.com", "secret");
		nid = publishNote(author, "Morning", "A cat on the windowsill");
		JSONObject reader = register("reader@example.com", "secret");
		for (String text : comments) {
			comment(reader, nid, text);
		}
	}

	private HaHaGoodPageDetailActivity open(String noteId, int commentCount) throws Exception {
		// The caller passes the comment count to match the comments it created, for example 22 in
		// the first test.
		Intent intent = new Intent().putExtra("is2CommentView", false).putExtra("current_noteid", noteId)
				.putExtra("current_tabindex", 0).putExtra("current_commentcount", commentCount);
		HaHaGoodPageDetailActivity detail = Robolectric.buildActivity(HaHaGoodPageDetailActivity.class, intent)
				.setup().get();
		// Waits for both the loaded note and the hidden loading layout, so the tests can read
		// header views and comment rows right away.
		idleUntil(() -> detail.note != null && detail.loadingLayout.getVisibility() == View.GONE);
		return detail;
	}

	@Test
	public void showsTheNoteCommentsAndMoreComments() throws Exception {
		// 22 comments are more than the 20 rows of the first page, which leaves 2 for the
		// more-comments footer.
		String[] comments = new String[22];
		for (int i = 0; i < comments.length; i++) {
			comments[i] = "Comment " + i;
		}
		note(comments);
		HaHaGoodPageDetailActivity detail = open(nid, 22);
		assertEquals("A cat on the windowsill", text(detail, R.id.detail_note_content));
		assertEquals("22", text(detail, R.id.detail_note_comment_text));
		assertEquals(20, commentTexts(detail.pullDownList).size());
		// Newest first: Comment 21, posted last, is row 0, and once the footer loads the rest, the
		// oldest, Comment 0, is row 21.
		assertEquals("Comment 21", commentTexts(detail.pullDownList).get(0));
		detail.findViewById(R.id.foot_detail_loading_more_text).performClick();
		idleUntil(() -> detail.detailAdapter.getCount() == 22);
		assertEquals("Comment 0", commentTexts(detail.pullDownList).get(21));
	}

	@Test
	public void supportIsSentOnceAndLikingACommentSendsItsPraise() throws Exception {
		note("First!");
		HaHaGoodPageDetailActivity detail = open(nid, 1);
		detail.findViewById(R.id.detail_note_support_image).performClick();
		// Support posts one rate. The header count and the server's up count become 1, and oppose
		// is disabled, since a note takes a single vote.
		idleUntil(() -> "1".equals(text(detail, R.id.detail_note_support_text)));
		assertEquals(1, new JSONObject(get("/my_service/node/" + nid, null)).getInt("up"));
		assertFalse(detail.findViewById(R.id.detail_note_oppose_image).isEnabled());
		commentRow(detail.pullDownList, 0).findViewById(R.id.detail_comment_support_image).performClick();
		idleUntil(() -> "1".equals(((TextView) commentRow(detail.pullDownList, 0)
				.findViewById(R.id.detail_comment_support_number)).getText().toString()));
		assertTrue(server.getRequests().toString().contains("type=comment"));
		// Two rate posts in all: one for the note, and one for the comment, sent with
		// type=comment.
		assertEquals(2, requests("POST /my_service/node/" + nid + "/rate {"));
	}

	@Test
	public void collectAsksForLoginThenCollectsAndUncollects() throws Exception {
		note();
		HaHaGoodPageDetailActivity detail = open(nid, 0);
		// With no one logged in, collect starts the login screen; after logging in on the server,
		// the OK result makes the screen post the favorite.
		detail.findViewById(R.id.detail_note_collect_layout).performClick();
		Intent login = shadowOf(detail).getNextStartedActivity();
		assertEquals(HaHaLoginActivity.class.getName(), login.getComponent().getClassName());
		logIn("reader@example.com", "secret");
		shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);
		idleUntil(() -> detail.collectState > 0);
		assertEquals(1, requests("POST /my_service/favorite"));
		assertEquals("1", text(detail, R.id.detail_note_collect_text));
		detail.findViewById(R.id.detail_note_collect_image).performClick();
		idleUntil(() -> detail.collectState == 0);
		// Tapping the image again sends a DELETE for the favorite, and the count drops back to 0.
		assertEquals(1, requests("DELETE /my_service/favorite/"));
		assertEquals("0", text(detail, R.id.detail_note_collect_text));
	}

	@Test
	public void commentAndReplyOpenThePublishScreenAndItsResultReloads() throws Exception {
		note("First!");
		HaHaGoodPageDetailActivity detail = open(nid, 1);
		// Transmit on a comment row opens the publish screen as a reply; the head image below
		// opens it for a new comment.
		commentRow(detail.pullDownList, 0).findViewById(R.id.detail_comment_transmit_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent reply = shadowOf(detail).getNextStartedActivity();
		assertEquals(HaHaPublishCommentActivity.class.getName(), reply.getComponent().getClassName());
		assertTrue(reply.getBooleanExtra("comment_reply_flag", false));
		detail.findViewById(R.id.detail_note_comment_head_image).performClick();
		Intent publish = shadowOf(detail).getNextStartedActivity();
		assertFalse(publish.getBooleanExtra("comment_reply_flag", true));
		// A comment added on the server while the publish screen is open appears after the OK
		// result reloads, newest first.
		comment(register("third@example.com", "secret"), nid, "Me too");
		shadowOf(detail).receiveResult(publish, Activity.RESULT_OK, null);
		idleUntil(() -> detail.detailAdapter.getCount() == 2);
		assertEquals("[Me too, First!]", commentTexts(detail.pullDownList).toString());
	}

	@Test
	public void recommendedNoteOpensItsOwnDetail() throws Exception {
		JSONObject author = register("author@example.com", "secret");
		// The two notes published with the extra 30624 argument are the ones listed as
		// recommended, newest first: Dogs before Cats.
		publishNote(author, "Cats", "Recommended cats", "30624");
		String dogsNid = publishNote(author, "Dogs", "Recommended dogs", "30624");
		nid = publishNote(author, "Morning", "A cat on the windowsill");
		HaHaGoodPageDetailActivity detail = open(nid, 0);
		ListView recommended = detail.headerView.findViewById(R.id.haha_recommend_list);
		idleUntil(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() == 2);
		View dogs = recommended.getAdapter().getView(0, null, recommended);
		View cats = recommended.getAdapter().getView(1, null, recommended);
		assertEquals("Dogs", ((TextView) dogs.findViewById(R.id.rec_text)).getText().toString());
		assertEquals("Cats", ((TextView) cats.findViewById(R.id.rec_text)).getText().toString());
		// Tapping a recommendation starts a new detail for that note's id and finishes this
		// screen.
		dogs.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(HaHaGoodPageDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(dogsNid, next.getStringExtra("current_noteid"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void backReturnsTheNotesStateWithItsShareCount() throws Exception {
		note();
		// Shares the note once on the server before opening it, so the back result carries a
		// sharenum of 1.
		form("POST", "/my_service/node/" + nid + "/share", null, "");
		HaHaGoodPageDetailActivity detail = open(nid, 0);
		NoteBean shown = detail.note;
		detail.findViewById(R.id.detail_note_oppose_image).performClick();
		// The oppose reply replaces the note object, so waiting for a new instance shows that the
		// reply arrived.
		idleUntil(() -> detail.note != shown);
		assertEquals(1, requests("POST /my_service/node/" + nid + "/rate {"));
		// an oppose is no support, and both votes stay off, also when the note is opened again
		assertEquals("0", text(detail, R.id.detail_note_support_text));
		assertFalse(detail.findViewById(R.id.detail_note_support_image).isEnabled());
		assertFalse(open(nid, 0).findViewById(R.id.detail_note_oppose_image).isEnabled());
		detail.findViewById(R.id.BTN_TITLE_back).performClick();
		// Back sets a result with the note id, its action value (2 after an oppose) and its share
		// count.
		Intent result = shadowOf(detail).getResultIntent();
		assertEquals(nid, result.getStringExtra("note_id"));
		assertEquals(2, result.getIntExtra("action_value", 0));
		assertEquals(1, result.getIntExtra("sharenum", -1));
	}
}
