/*
 * Drives the personal data screen end to end against the test backend. Each test calls openAsAnn
 * to register and log in a user and open HaHaPersonDataSetActivity, then clicks rows or dialogs
 * and checks both the screen text and the profile the server returns through profile(). openAsAnn
 * sets the session and uid fields that profile() reads, so it must run first in every test.
 * Sub-screens are not run by Robolectric on their own: edit() builds the started activity from its
 * intent and feeds its result back to the data screen with receiveResult.
 */
package com.allerex.hahapicture.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.PictureStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The personal data screen of a user logged in through the login screen. */
public class PersonDataSetJobsTest extends BackendTestCase {

	/**
	 * Registration response from the server; its user object supplies the uid and nickname, and it
	 * is passed as the session to get() in profile().
	 */
	private JSONObject session;
	/**
	 * Ann's user id, used both in the server profile URL and as the key for local PictureStore
	 * lookups.
	 */
	private String uid;

	/** Registers ann on the server, logs her in through the login screen and opens her data screen. */
	private HaHaPersonDataSetActivity openAsAnn() throws Exception {
		session = register("ann@example.com", "secret");
		uid = session.getJSONObject("user").getString("uid");
		logIn("ann@example.com", "secret");
		// setup() takes the activity through create, start and resume, but the nickname may not be
		// shown yet, so the helper waits until the text matches the registered nickname before
		// handing the screen back.
		HaHaPersonDataSetActivity data = Robolectric.buildActivity(HaHaPersonDataSetActivity.class).setup().get();
		String nickname = session.getJSONObject("user").getString("nickname");
		idleUntil(() -> nickname.equals(text(data, R.id.person_data_nickname_text)));
		return data;
	}

	/** Ann's profile as the server gives it to her. */
	private JSONObject profile() throws Exception {
		// Fetched fresh on every call, so an assertion made after an edit sees the server's
		// current state rather than a cached copy.
		return new JSONObject(get("/my_service/user/" + uid, session));
	}

	@Test
	public void showsTheStoredUser() throws Exception {
		HaHaPersonDataSetActivity data = openAsAnn();
		// A freshly registered user has no gender, an email that is not yet activated (so its
		// button stays enabled), and neither Weibo nor QQ bound.
		assertEquals(data.getString(R.string.str_base_register_nowrite), text(data, R.id.person_data_sex_text));
		assertEquals(data.getString(R.string.str_person_data_setting_email_not_active),
				text(data, R.id.person_data_email_text));
		assertTrue(data.findViewById(R.id.person_data_email_button).isEnabled());
		assertEquals(data.getString(R.string.person_data_unbound), text(data, R.id.person_data_bind_sina_text));
		assertEquals(data.getString(R.string.person_data_unbound), text(data, R.id.person_data_bind_qq_text));
	}

	/** Runs an input screen: types text, sends it, confirms the success dialog; its result goes back. */
	private void edit(HaHaPersonDataSetActivity data, int row, int input, String value) throws Exception {
		// Clicking the row only records the sub-screen's intent under Robolectric, so the next
		// lines read that intent and build the activity from the class name it names.
		data.findViewById(row).performClick();
		Intent intent = shadowOf(data).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		((EditText) screen.findViewById(input)).setText(value);
		screen.findViewById(R.id.BTN_TITLE_action).performClick();
		String success = screen.getString(R.string.str_person_data_setting_upload_success);
		idleUntil(() -> success.equals(dialogMessage()));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// The positive button on the success dialog finishes the input screen; its result code and
		// result intent are then delivered to the data screen as if it had returned normally.
		assertTrue(screen.isFinishing());
		shadowOf(data).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void nicknameAndSignatureRowsEditThroughTheirScreens() throws Exception {
		HaHaPersonDataSetActivity data = openAsAnn();
		edit(data, R.id.person_data_nickname_layout, R.id.person_set_nickname_input, "Annie");
		edit(data, R.id.person_data_sign_layout, R.id.person_set_sign_input, "Cats first");
		assertEquals("Annie", text(data, R.id.person_data_nickname_text));
		assertEquals("Cats first", text(data, R.id.person_data_sign_text));
		assertEquals("Annie", profile().getString("nickname"));
		assertEquals("Cats first", profile().getString("signature"));
		// Both edits must reach the screen and the server, and the data screen's own result turns
		// RESULT_OK once something was changed.
		assertEquals(Activity.RESULT_OK, shadowOf(data).getResultCode());
	}

	@Test
	public void genderGoesToTheServer() throws Exception {
		HaHaPersonDataSetActivity data = openAsAnn();
		data.findViewById(R.id.person_data_sex_layout).performClick();
		// Tapping the gender row opens a choice dialog, and choosing woman sends the change
		// straight away, with no confirm step.
		ShadowDialog.getLatestDialog().findViewById(R.id.person_set_select_woman).performClick();
		String success = data.getString(R.string.str_person_data_setting_upload_success);
		idleUntil(() -> success.equals(dialogMessage()));
		// The server keeps the gender as text, while the local user record stores the same choice
		// as the number 2.
		assertEquals("女", profile().getString("gender"));
		assertEquals(data.getString(R.string.str_base_register_woman), text(data, R.id.person_data_sex_text));
		assertEquals(2, PictureStore.getInstance().queryUserInfo(app, uid).gender);
		assertEquals(Activity.RESULT_OK, shadowOf(data).getResultCode());
	}

	@Test
	public void genderRefusedWhenTheSessionIsGone() throws Exception {
		HaHaPersonDataSetActivity data = openAsAnn();
		// The stored session ends on the server (e.g. a logout on another device).
		MediaItem stored = PictureStore.getInstance().queryUserInfo(app, uid);
		// Posting to logout with the stored session cookie, written as name=id, ends the session
		// the app still holds while the screen goes on as if logged in.
		form("POST", "/my_service/user/logout", stored.sessionName + "=" + stored.sessionId, "");
		data.findViewById(R.id.person_data_sex_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.person_set_select_man).performClick();
		String failed = data.getString(R.string.str_person_data_setting_upload_fail);
		idleUntil(() -> failed.equals(dialogMessage()));
		// After the refused change nothing moves: the server gender stays empty, the screen keeps
		// the not-filled text, and the result stays RESULT_CANCELED.
		assertEquals("", profile().getString("gender"));
		assertEquals(data.getString(R.string.str_base_register_nowrite), text(data, R.id.person_data_sex_text));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(data).getResultCode());
	}

	@Test
	public void portraitFromTheGalleryIsUploaded() throws Exception {
		HaHaPersonDataSetActivity data = openAsAnn();
		String before = profile().getString("avatar");
		data.findViewById(R.id.person_data_portrait_layout).performClick();
		// Context menu item 2 is the gallery choice, as the ACTION_PICK assertion below confirms.
		data.onContextItemSelected(new RoboMenuItem(2));
		Intent gallery = shadowOf(data).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The gallery result is faked with a content URI, and the screen answers by starting the
		// crop action on it.
		shadowOf(data).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(data).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries the picture as a Bitmap in the "data" extra; a solid 120x120
		// picture is enough to upload.
		Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff3366cc);
		shadowOf(data).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		String success = data.getString(R.string.str_person_data_setting_upload_success);
		idleUntil(() -> success.equals(dialogMessage()));
		String after = profile().getString("avatar");
		// The upload must give a new avatar URL on the server, and the local user record must hold
		// that same new URL.
		assertNotEquals(before, after);
		assertEquals(after, PictureStore.getInstance().queryUserInfo(app, uid).avatarUrl);
	}

	/** Weibo and QQ: a tap on the row binds the account, a second tap unbinds it. */
	@Test
	public void weiboAndQqAreBoundAndUnbound() throws Exception {
		HaHaPersonDataSetActivity data = openAsAnn();
		String unbound = data.getString(R.string.person_data_unbound);
		// Each row is {bind key in the server profile, row id, status text id}, so both services
		// are walked through the same steps.
		Object[][] accounts = { { "weibo", R.id.person_data_bind_sina_layout, R.id.person_data_bind_sina_text },
				{ "qq", R.id.person_data_bind_qq_layout, R.id.person_data_bind_qq_text } };
		for (Object[] account : accounts) {
			data.findViewById((Integer) account[1]).performClick();
			// The first tap binds the account: the test waits until the status text leaves the
			// unbound label, then checks the server's bind object.
			idleUntil(() -> !unbound.equals(text(data, (Integer) account[2])));
			assertTrue(profile().getJSONObject("bind").has((String) account[0]));
			data.findViewById((Integer) account[1]).performClick();
			// The second tap unbinds it. The test waits for the server first and then for the
			// screen, which may update after the server.
			idleUntil(() -> !profile().getJSONObject("bind").has((String) account[0]));
			idleUntil(() -> unbound.equals(text(data, (Integer) account[2])));
		}
	}

	/** The HaHa account: bound through its authorize dialog, unbound after the confirm dialog. */
	@Test
	public void hahaAccountIsBoundAndUnbound() throws Exception {
		HaHaPersonDataSetActivity data = openAsAnn();
		String unbound = data.getString(R.string.person_data_unbound);
		data.findViewById(R.id.person_data_bind_jj_layout).performClick();
		// The HaHa bind goes through the same authorize page as login and is passed with
		// LoginJobsTest's helper.
		LoginJobsTest.passAuthorizePage();
		idleUntil(() -> !unbound.equals(text(data, R.id.person_data_bind_jj_text)));
		assertTrue(profile().getJSONObject("bind").has("jj"));
		// Unlike Weibo and QQ, a second tap does not unbind at once but asks in a confirm dialog
		// first.
		data.findViewById(R.id.person_data_bind_jj_layout).performClick();
		assertEquals(data.getString(R.string.person_data_unbind_jj), dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		idleUntil(() -> unbound.equals(text(data, R.id.person_data_bind_jj_text)));
		assertFalse(profile().getJSONObject("bind").has("jj"));
	}

	@Test
	public void mailActivationOpensItsScreen() throws Exception {
		HaHaPersonDataSetActivity data = openAsAnn();
		data.findViewById(R.id.person_data_email_button).performClick();
		Intent intent = shadowOf(data).getNextStartedActivity();
		// The activation button opens HaHaActiveMailActivity and passes the user's email in the
		// active_mailname extra.
		assertEquals(HaHaActiveMailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("ann@example.com", intent.getStringExtra("active_mailname"));
	}

	@Test
	public void logoutClearsTheUser() throws Exception {
		HaHaPersonDataSetActivity data = openAsAnn();
		data.findViewById(R.id.BTN_person_data_logout).performClick();
		// Logout finishes the screen asynchronously with result code 100, resets the stored user
		// id to "0", and sends a logout request to the server.
		idleUntil(data::isFinishing);
		assertEquals(100, shadowOf(data).getResultCode());
		assertEquals("0", AppPrefs.getUserId(app));
		assertTrue(server.getRequests().toString().contains("POST /my_service/user/logout"));
	}
}
