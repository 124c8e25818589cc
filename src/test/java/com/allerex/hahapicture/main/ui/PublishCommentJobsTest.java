/*
 * Exercises the comment screen HaHaPublishCommentActivity against the test backend. Before each
 * test, publishTheNote registers an author and publishes a note, and every test passes its id in
 * the current_noteid extra. send() types into the edit box and presses the title action button,
 * and newestComment() reads back the first comment the server lists for the note. The tests cover
 * posting as a logged-in user, replying, input errors, Weibo sharing, and leaving with unsent
 * text.
 */
package com.allerex.hahapicture.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.util.AppPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The comment screen on a note the server holds. */
public class PublishCommentJobsTest extends BackendTestCase {

	/**
	 * Id of the note published in publishTheNote, set again before each test.
	 */
	private String nid;

	@Before
	public void publishTheNote() throws Exception {
		JSONObject author = register("author@example.com", "secret");
		nid = publishNote(author, "Morning", "A cat on the windowsill");
	}

	private HaHaPublishCommentActivity open(Intent intent) {
		return Robolectric.buildActivity(HaHaPublishCommentActivity.class, intent).setup().get();
	}

	private Intent onTheNote() {
		return new Intent().putExtra("current_noteid", nid);
	}

	private static void send(HaHaPublishCommentActivity screen, String text) {
		((EditText) screen.findViewById(R.id.publish_comment_edit)).setText(text);
		screen.findViewById(R.id.BTN_TITLE_action).performClick();
	}

	/** The newest comment on the note, as the server lists it. */
	private JSONObject newestComment() throws Exception {
		// Fetched without a session; index 0 of the server's list is taken as the newest comment.
		return new JSONArray(get("/my_service/comment?nid=" + nid, null)).getJSONObject(0);
	}

	@Test
	public void commentIsPostedByTheLoggedInUser() throws Exception {
		String uid = register("ann@example.com", "secret").getJSONObject("user").getString("uid");
		logIn("ann@example.com", "secret");
		HaHaPublishCommentActivity screen = open(onTheNote());
		send(screen, "So sweet");
		String posted = screen.getString(R.string.comment_post_success);
		idleUntil(() -> posted.equals(dialogMessage()));
		assertEquals("So sweet", newestComment().getString("body"));
		assertEquals(uid, newestComment().getString("uid"));
		// A successful post also records "comments" as the app's update title, already before the
		// dialog is closed.
		assertEquals("comments", AppPrefs.getUpdateTitle(app));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void replyGoesUnderItsComment() throws Exception {
		JSONObject bob = register("bob@example.com", "secret");
		String cid = comment(bob, nid, "Hello");
		// A reply needs the flag, the parent comment id, and that comment's author nickname and
		// text; the edit box hint is built from the nickname and the text.
		HaHaPublishCommentActivity screen = open(onTheNote().putExtra("comment_reply_flag", true)
				.putExtra("cur_commentid", cid).putExtra("comment_nickname", "bob")
				.putExtra("comment_reply_content", "Hello"));
		assertEquals("回复bob：Hello",
				((TextView) screen.findViewById(R.id.publish_comment_edit)).getHint().toString());
		send(screen, "Hi bob");
		String posted = screen.getString(R.string.comment_post_success);
		idleUntil(() -> posted.equals(dialogMessage()));
		assertEquals("Hi bob", newestComment().getString("body"));
		// The reply is stored with the replied comment's id as its pid.
		assertEquals(cid, newestComment().getString("pid"));
	}

	@Test
	public void emptyTooLongAndRefusedCommentsShowTheirDialogs() throws Exception {
		HaHaPublishCommentActivity screen = open(onTheNote());
		// Text made only of spaces counts as empty and is refused without any request.
		send(screen, "  ");
		assertEquals(screen.getString(R.string.comment_error_empty), dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// new char[141] holds 141 NUL characters, and each one is replaced, giving a 141-character
		// text that the screen rejects as too long.
		send(screen, new String(new char[141]).replace('\0', '字'));
		assertEquals(screen.getString(R.string.publish_note_error_max_content), dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// A note the server does not hold: the comment is refused and stays in the box.
		screen = open(new Intent().putExtra("current_noteid", "999"));
		send(screen, "Lost");
		String failed = screen.getString(R.string.comment_post_fail);
		idleUntil(() -> failed.equals(dialogMessage()));
		// commentEdit is read directly: the refused comment must stay in the box so it can be sent
		// again.
		assertEquals("Lost", screen.commentEdit.getText().toString());
	}

	@Test
	public void weiboMarkBindsWeiboAndSharesTheComment() throws Exception {
		String uid = register("ann@example.com", "secret").getJSONObject("user").getString("uid");
		logIn("ann@example.com", "secret");
		HaHaPublishCommentActivity screen = open(onTheNote());
		View mark = screen.findViewById(R.id.iv_isshare);
		// Ann has no Weibo binding yet, so the first tap binds Weibo to her account on the server
		// and only then shows the share mark.
		screen.findViewById(R.id.publish_comment_bind_sina_image).performClick();
		idleUntil(() -> mark.getVisibility() == View.VISIBLE);
		assertTrue(server.getRequests().toString().contains("POST /my_service/user/" + uid + "/bind"));
		// Signed in to Weibo now: the picture only turns the mark off and on.
		screen.findViewById(R.id.publish_comment_bind_sina_image).performClick();
		assertEquals(View.GONE, mark.getVisibility());
		screen.findViewById(R.id.publish_comment_bind_sina_image).performClick();
		send(screen, "Shared too");
		// With the mark on, sending the comment also posts a share request for the note.
		idleUntil(() -> server.getRequests().toString().contains("POST /my_service/node/" + nid + "/share"));
		assertEquals("Shared too", newestComment().getString("body"));
	}

	@Test
	public void weiboMarkLogsInWhenNobodyIs() throws Exception {
		HaHaPublishCommentActivity screen = open(onTheNote());
		View mark = screen.findViewById(R.id.iv_isshare);
		// With nobody logged in, the tap logs in through the Weibo callback instead, which leaves
		// a stored user id other than "0".
		screen.findViewById(R.id.publish_comment_bind_sina_image).performClick();
		idleUntil(() -> mark.getVisibility() == View.VISIBLE);
		assertTrue(server.getRequests().toString().contains("POST /csna/weibo/callback/"));
		assertFalse(AppPrefs.getUserId(app).equals("0"));
	}

	@Test
	public void backWithTextAsksBeforeDiscarding() throws Exception {
		HaHaPublishCommentActivity screen = open(onTheNote());
		((EditText) screen.findViewById(R.id.publish_comment_edit)).setText("Half a thought");
		screen.findViewById(R.id.BTN_TITLE_back).performClick();
		assertEquals(screen.getString(R.string.haha_iscancle_edit), dialogMessage());
		// The negative button keeps the screen and its text; a second back followed by the
		// positive button finishes it with RESULT_CANCELED and clears the box.
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.BTN_TITLE_back).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertEquals("", screen.commentEdit.getText().toString());
	}
}
