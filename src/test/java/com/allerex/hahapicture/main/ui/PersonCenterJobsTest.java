/*
 * Drives the person centre (HaHaPersonCenterActivity) and HaHaOtherPersonInfoActivity under
 * Robolectric against the test backend. Tests seed users, notes, comments and favourites over
 * HTTP, and push messages by broadcast. They then open the screen and check list texts, dialogs,
 * toasts, started intents and the counts the server reports. logInAnn() sets the shared fields ann
 * and uid, so it must run before favorite() or any request that uses Ann's cookie. Tabs are
 * switched and awaited through tab(), and row actions go through tapRow() and clickDialog();
 * background deletes are awaited through their toast in deleted().
 */
package com.allerex.hahapicture.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.adapter.PersonCenterAdapter2;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.util.PictureStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The person centre (own profile and lists) and another person's page. */
public class PersonCenterJobsTest extends BackendTestCase {

	/**
	 * Action of the push-message broadcast; messages sent with it are stored in the local message
	 * table and shown in the messages tab.
	 */
	private static final String PUSH = "com.allerex.hahapicture.action.pushmessage";
	/**
	 * Ann's registration reply; cookie(ann) takes her session from it for server calls.
	 */
	private JSONObject ann;
	/**
	 * Ann's uid, used in the user paths on the server and to query the local user store.
	 */
	private String uid;

	/** Ann, registered on the server and logged in through the login screen. */
	private void logInAnn() throws Exception {
		// Registered on the server first, so the login below succeeds and the centre opens as
		// Ann's.
		ann = register("ann@example.com", "secret");
		uid = ann.getJSONObject("user").getString("uid");
		logIn("ann@example.com", "secret");
	}

	private static HaHaPersonCenterActivity open() {
		// setup() brings the centre to visible; its lists still load in the background, so tests
		// wait on the shown text.
		return Robolectric.buildActivity(HaHaPersonCenterActivity.class).setup().get();
	}

	private void favorite(String nid) throws Exception {
		// Adds a favourite for Ann directly on the server, with a fixed one-letter title.
		form("POST", "/my_service/favorite", cookie(ann), "nid=" + nid + "&title=t");
	}

	/** Taps a tab of the centre and waits until the list shows the text. */
	private static void tab(HaHaPersonCenterActivity centre, int tab, String shown) throws Exception {
		centre.findViewById(tab).performClick();
		// texts returns a List, so contains means a row text equal to the given one, not a
		// substring.
		idleUntil(() -> texts(centre).contains(shown));
	}

	/** Waits for the toast the list shows once its background delete has ended. */
	private static void deleted(String toast) throws Exception {
		// Polls until the latest toast equals the text; an earlier toast with the same text would
		// satisfy it at once.
		idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static ListView list(HaHaPersonCenterActivity centre) {
		return centre.findViewById(R.id.pinned_listview);
	}

	/** Taps a part of the row at the list position (the two headers come first). */
	private static void tapRow(HaHaPersonCenterActivity centre, int position, int part) {
		// Position 2 is the first data row, since the two headers take positions 0 and 1.
		row(list(centre), position).findViewById(part).performClick();
	}

	@Test
	public void headerShowsTheProfileFromTheServer() throws Exception {
		logInAnn();
		// changed on the server after the login stored the user
		form("PUT", "/my_service/user/" + uid, cookie(ann), "signature=Cats+first&field_gender[und]=female");
		// Binds a sina account on the server; the centre is expected to store it in the bind
		// preferences.
		form("POST", "/my_service/user/" + uid + "/bind", cookie(ann), "type=sina&secret=42");
		PersonCenterAdapter2 header = open().adapter;
		// The header is filled from the server reply, so the test waits for the new signature to
		// appear.
		idleUntil(() -> "Cats first".equals(header.signText.getText().toString()));
		// the server gives the bound accounts only to a request that carries the user's session
		assertTrue(app.getSharedPreferences("bind", 0).contains("sina"));
		assertEquals("ann", header.nameText.getText().toString());
		// The sex icon shows once the gender set above reaches the header.
		assertEquals(View.VISIBLE, header.sexIcon.getVisibility());
		// The reply also reaches the local user store: PictureStore holds the new signature for
		// Ann's uid.
		assertEquals("Cats first", PictureStore.getInstance().queryUserInfo(app, uid).signature);
	}

	@Test
	public void tabsShowCommentsFavouritesAndNotes() throws Exception {
		logInAnn();
		// Ann writes one note, comments on Bob's note and favourites it, so each tab has one row
		// of its kind.
		publishNote(ann, "One", "A cat on the windowsill");
		String other = publishNote(register("bob@example.com", "secret"), "Two", "Two dogs in the park");
		comment(ann, other, "Lovely dogs");
		favorite(other);
		HaHaPersonCenterActivity centre = open();
		// Tab 2 lists Ann's comments, tab 3 her favourites with their authors, tab 4 her own
		// notes.
		tab(centre, R.id.person_center_tab_layout2, "Lovely dogs");
		tab(centre, R.id.person_center_tab_layout3, "Two dogs in the park");
		assertTrue(texts(centre).contains("bob"));
		// Switching tab replaces the rows rather than adding to them.
		assertFalse(texts(centre).contains("Lovely dogs"));
		tab(centre, R.id.person_center_tab_layout4, "A cat on the windowsill");
		assertFalse(texts(centre).contains("Two dogs in the park"));
	}

	/** Pushed messages are kept for the messages tab; a link message opens the browser, an update one checks the version. */
	@Test
	public void messagesTabShowsStoredPushMessagesAndActsOnThem() throws Exception {
		logInAnn();
		// Publishes version 2 on the server; the update message checks against it and its notes
		// appear in the dialog.
		server.publishVersion(2, "2.0", null, "Bigger pictures");
		// The update message, 100 seconds older than the link message sent next.
		app.sendBroadcast(new Intent(PUSH).putExtra("msg", "jjhahaupdate").putExtra("vercode", "2")
				.putExtra("vername", "2.0").putExtra("title", "Version 2.0").putExtra("createTime", 1400000000L));
		app.sendBroadcast(new Intent(PUSH).putExtra("msg", "jjhahahref").putExtra("url", "http://example.com/news")
				.putExtra("title", "News").putExtra("createTime", 1400000100L));
		// The broadcasts are handled later, so the test waits until both rows are in the local
		// message table.
		idleUntil(() -> PictureStore.getInstance().countRows(app, PictureProviderContract.tableNameL) == 2);
		HaHaPersonCenterActivity centre = open();
		idleUntil(() -> texts(centre).toString().contains("http://example.com/news"));
		assertTrue(texts(centre).toString().contains("2.0"));
		// Newest first: the link message (createTime 1400000100) is row 2 and the update
		// (1400000000) is row 3.
		tapRow(centre, 2, R.id.myinfo_center_author_layout);
		Intent browser = shadowOf(centre).getNextStartedActivity();
		// A link message opens its URL with ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.com/news", browser.getDataString());
		tapRow(centre, 3, R.id.myinfo_center_author_layout);
		// The update message checks the server's version and shows a dialog with version 2's
		// notes.
		idleUntil(() -> dialogMessage() != null && dialogMessage().contains("Bigger pictures"));
	}

	/** Each tab shows ten rows and a footer with how many more there are; tapping it loads them. */
	@Test
	public void eachTabLoadsMoreOnTap() throws Exception {
		logInAnn();
		JSONObject bob = register("bob@example.com", "secret");
		// Twelve of each kind: Ann's notes, Bob's notes that she favourites and comments on, and
		// link messages with rising createTime.
		for (int i = 1; i <= 12; i++) {
			publishNote(ann, "Cat " + i, "Cat number " + i);
			String dogs = publishNote(bob, "Dog " + i, "Dog number " + i);
			favorite(dogs);
			comment(ann, dogs, "Comment " + i);
			app.sendBroadcast(new Intent(PUSH).putExtra("msg", "jjhahahref").putExtra("url", "http://example.com/n" + i)
					.putExtra("title", "News").putExtra("createTime", 1400000000L + i));
		}
		// Waits for all twelve messages to be stored before the centre opens.
		idleUntil(() -> PictureStore.getInstance().countRows(app, PictureProviderContract.tableNameL) == 12);
		HaHaPersonCenterActivity centre = open();
		// The text a link-message row shows, with the URL put in by String.format.
		String message = "您有网络连接 http://example.com/n%d 可以点击！";
		// Per tab: the tab to tap (0 for the messages tab, shown on opening), the newest and
		// oldest row texts, and the footer string.
		Object[][] tabs = { { 0, String.format(message, 12), String.format(message, 1), R.string.str_loading_more_message },
				{ R.id.person_center_tab_layout2, "Comment 12", "Comment 1", R.string.str_loading_more_text },
				{ R.id.person_center_tab_layout3, "Dog number 12", "Dog number 1", R.string.str_loading_more_collect },
				{ R.id.person_center_tab_layout4, "Cat number 12", "Cat number 1", R.string.str_loading_more_note } };
		for (Object[] tab : tabs) {
			if ((Integer) tab[0] != 0) {
				tab(centre, (Integer) tab[0], (String) tab[1]);
			}
			// Ten of twelve rows are shown, so the footer offers 2 more.
			String more = String.format(centre.getString((Integer) tab[3]), 2);
			idleUntil(() -> texts(centre).contains(more));
			// The oldest item is not shown yet; since texts is a List, "Comment 1" does not match
			// "Comment 12".
			assertFalse(texts(centre).contains(tab[2]));
			row(list(centre), 0);
			list(centre).findViewById(R.id.person_center_loading_more_text).performClick();
			// After the tap the oldest row appears, and the footer no longer offers 2.
			idleUntil(() -> texts(centre).contains(tab[2]));
			assertFalse(texts(centre).contains(more));
		}
	}

	@Test
	public void deletingANoteDeletesItOnTheServer() throws Exception {
		logInAnn();
		publishNote(ann, "One", "A cat on the windowsill");
		String nid = publishNote(ann, "Two", "Two dogs in the park");
		HaHaPersonCenterActivity centre = open();
		tab(centre, R.id.person_center_tab_layout4, "Two dogs in the park");
		// Row 2 is the newest note, Two dogs; its action opens the delete confirmation.
		tapRow(centre, 2, R.id.myinfo_center_action_layout);
		assertEquals(String.format(centre.getString(R.string.personcenterDialogMessage),
				centre.getString(R.string.str_mycenter_action_delete)), dialogMessage());
		// Confirming starts the delete in the background; it ends with the success toast.
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		deleted(centre.getString(R.string.str_mycenter_action_delete_success));
		// The delete request carries the note id on the user path, and the server's note count
		// drops to 1.
		assertTrue(server.getRequests().contains("DELETE /my_service/user/" + nid));
		assertEquals(1, new JSONObject(get("/my_service/user/" + uid, ann)).getInt("nodes_num"));
		// the other note stays, with no footer offering more, and the device keeps no copy of the deleted one
		List<String> shown = texts(centre);
		assertTrue(shown.contains("A cat on the windowsill"));
		assertFalse(shown.contains("Two dogs in the park"));
		assertFalse(shown.contains(String.format(centre.getString(R.string.str_loading_more_note), 1)));
		// The local note table keeps one row, the note that stays.
		assertEquals(1, PictureStore.getInstance().countRows(app, PictureProviderContract.tableNameI));
	}

	/** One of two favourites and one of two comments removed: the other stays, with no footer offering more. */
	@Test
	public void removingAFavouriteAndDeletingACommentReachTheServer() throws Exception {
		logInAnn();
		JSONObject bob = register("bob@example.com", "secret");
		String kite = publishNote(bob, "One", "A red kite");
		String other = publishNote(bob, "Two", "Two dogs in the park");
		favorite(kite);
		favorite(other);
		comment(ann, kite, "Nice kite");
		String cid = comment(ann, other, "Lovely dogs");
		HaHaPersonCenterActivity centre = open();
		// Row 2 is the newest favourite, Two dogs, favourited after the kite.
		tab(centre, R.id.person_center_tab_layout3, "Two dogs in the park");
		tapRow(centre, 2, R.id.myinfo_center_action_layout);
		// counted after the click's own idle, which may already have shown the removal
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// The helper below is given the row count as it stood right after the confirm.
		int shown = centre.adapter.getCount();
		assertHeldUntilTheUiThreadRuns(centre.adapter, shown);
		// Removing a favourite ends with the cancel-collect toast, not the delete one.
		deleted(centre.getString(R.string.str_cancel_collect_success));
		assertEquals(1, new JSONObject(get("/my_service/user/" + uid, ann)).getInt("favorites_num"));
		assertFalse(texts(centre).contains("Two dogs in the park"));
		assertTrue(texts(centre).contains("A red kite"));
		assertFalse(texts(centre).contains(String.format(centre.getString(R.string.str_loading_more_collect), 1)));

		// In the comments tab, Lovely dogs was written last, so it is row 2.
		tab(centre, R.id.person_center_tab_layout2, "Lovely dogs");
		tapRow(centre, 2, R.id.myinfo_center_action_layout);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		deleted(centre.getString(R.string.str_mycenter_action_delete_success));
		assertFalse(texts(centre).contains("Lovely dogs"));
		assertTrue(texts(centre).contains("Nice kite"));
		assertFalse(texts(centre).contains(String.format(centre.getString(R.string.str_loading_more_text), 1)));
		// The comment is deleted by its cid on the user path, and the server's comment count drops
		// to 1.
		assertTrue(server.getRequests().contains("DELETE /my_service/user/" + cid));
		assertEquals(1, new JSONObject(get("/my_service/user/" + uid, ann)).getInt("comments_num"));
	}

	@Test
	public void removingAMessageDropsItFromTheList() throws Exception {
		logInAnn();
		app.sendBroadcast(new Intent(PUSH).putExtra("msg", "jjhahahref").putExtra("url", "http://example.com/news")
				.putExtra("title", "News").putExtra("createTime", 1400000100L));
		// One link message stored, so removing it leaves the tab empty.
		idleUntil(() -> PictureStore.getInstance().countRows(app, PictureProviderContract.tableNameL) == 1);
		HaHaPersonCenterActivity centre = open();
		idleUntil(() -> texts(centre).toString().contains("http://example.com/news"));
		tapRow(centre, 2, R.id.myinfo_center_action_layout);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		deleted(centre.getString(R.string.str_mycenter_action_delete_success));
		assertFalse(texts(centre).toString().contains("http://example.com/news"));
		// With the only message gone, the list shows its nothing-here text.
		assertTrue(texts(centre).contains(centre.getString(R.string.str_loading_message_nothing_text)));
	}

	/** Rows of my notes, favourites and comments open their note; from a comment, at the comments. */
	@Test
	public void rowsOpenTheirNotes() throws Exception {
		logInAnn();
		String mine = publishNote(ann, "One", "A cat on the windowsill");
		String other = publishNote(register("bob@example.com", "secret"), "Two", "Two dogs in the park");
		favorite(other);
		comment(ann, other, "Lovely dogs");
		HaHaPersonCenterActivity centre = open();
		// Per tab: the tab, the row text to wait for, the note id the row must open, and whether
		// the detail starts at the comments.
		Object[][] tabs = { { R.id.person_center_tab_layout4, "A cat on the windowsill", mine, false },
				{ R.id.person_center_tab_layout3, "Two dogs in the park", other, false },
				{ R.id.person_center_tab_layout2, "Lovely dogs", other, true } };
		for (Object[] tab : tabs) {
			tab(centre, (Integer) tab[0], (String) tab[1]);
			// The author layout of the first row opens the note detail.
			tapRow(centre, 2, R.id.myinfo_center_author_layout);
			Intent detail = started(centre);
			assertEquals(HaHaPageDetailNoteActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(tab[2], detail.getStringExtra("current_noteid"));
			// Only a comment row passes is2CommentView true.
			assertEquals(tab[3], detail.getBooleanExtra("is2CommentView", false));
		}
		// a favourite's picture opens full size, over the favourite's small picture
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		tab(centre, R.id.person_center_tab_layout3, "Two dogs in the park");
		tapRow(centre, 2, R.id.myinfo_center_picture);
		// The favourite row passes the note's mini_image from the server as littlePic.
		String small = new JSONObject(get("/my_service/node/" + other, null)).getString("mini_image");
		assertEquals(small, started(centre).getStringExtra("littlePic"));
	}

	/** The name opens the personal data screen; its logout (result 100) closes the centre too. */
	@Test
	public void logoutFromTheDataScreenClosesTheCentre() throws Exception {
		logInAnn();
		HaHaPersonCenterActivity centre = open();
		// Tapping the name opens the personal data screen.
		centre.adapter.nameText.performClick();
		Intent data = shadowOf(centre).getNextStartedActivity();
		assertEquals(HaHaPersonDataSetActivity.class.getName(), data.getComponent().getClassName());
		// Result code 100 from that screen finishes the centre.
		shadowOf(centre).receiveResult(data, 100, null);
		assertTrue(centre.isFinishing());
	}

	@Test
	public void notLoggedInTheHeaderLeadsToLogin() throws Exception {
		HaHaPersonCenterActivity centre = open();
		// Without a login, the header shows the not-logged-in name.
		assertEquals("未登录", centre.adapter.nameText.getText().toString());
		centre.adapter.headImage.performClick();
		ShadowActivity.IntentForResult login = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals(HaHaLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The login screen is started for a result with request code 1.
		assertEquals(1, login.requestCode);
	}

	@Test
	public void otherPersonShowsTheirProfileCommentsAndNotes() throws Exception {
		JSONObject bob = register("bob@example.com", "secret");
		String bobId = bob.getJSONObject("user").getString("uid");
		form("PUT", "/my_service/user/" + bobId, cookie(bob), "signature=Dogs+only");
		String nid = publishNote(bob, "Two", "Two dogs in the park");
		// Bob comments on his own note, so his page has one comment and one note.
		comment(bob, nid, "My dogs");
		ActivityController<HaHaOtherPersonInfoActivity> screen = Robolectric.buildActivity(HaHaOtherPersonInfoActivity.class,
				new Intent(app, HaHaOtherPersonInfoActivity.class).putExtra("register_userid", bobId)).create();
		HaHaOtherPersonInfoActivity other = screen.get();
		// its first frame, drawn before the loaders' replies are handled: the list binds its header rows
		ListView list = other.findViewById(R.id.other_pinned_listview);
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 1280);
		screen.start().resume().visible();
		// The first tab lists Bob's comments, and the header shows his name and signature.
		idleUntil(() -> texts(other).contains("My dogs"));
		assertTrue(texts(other).contains("bob"));
		assertTrue(texts(other).contains("Dogs only"));
		// The second tab lists his notes and drops the comments.
		other.findViewById(R.id.other_person_center_tab_layout2).performClick();
		idleUntil(() -> texts(other).contains("Two dogs in the park"));
		assertFalse(texts(other).contains("My dogs"));
	}

}
