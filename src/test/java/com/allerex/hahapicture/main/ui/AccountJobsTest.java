/*
 * Drives the account screens through their views and checks the results both in local storage and
 * on the test server. Registration fills the mail and password fields, presses next and waits for
 * the result dialog. The details, find-password, active-mail and nickname screens are built with
 * the extras they read. Results are read back from AppPrefs, from PictureStore's user row, from
 * the server's profile JSON and from the mails the server recorded. dialogMessage and clickDialog
 * come from BackendTestCase.
 */
package com.allerex.hahapicture.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.PictureStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Register by mail and its details, find password, mail activation, the nickname screen's rules. */
public class AccountJobsTest extends BackendTestCase {

	/**
	 * setText fires any TextWatcher on the field, as typing would, so button states follow the new
	 * text.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Polls until the current dialog shows exactly this message; any other message keeps the wait
	 * going.
	 */
	private static void waitForDialog(String message) throws Exception {
		idleUntil(() -> message.equals(dialogMessage()));
	}

	/**
	 * Leaves the protocol agreement as the screen starts it, and returns at once; the caller waits
	 * for the dialog that follows.
	 */
	private static HaHaBaseRegisterActivity signUp(String mail, String pass) {
		HaHaBaseRegisterActivity register = Robolectric.buildActivity(HaHaBaseRegisterActivity.class).setup().get();
		type(register, R.id.base_register_user_email, mail);
		type(register, R.id.base_register_first_password, pass);
		register.findViewById(R.id.BTN_base_register_next_step).performClick();
		return register;
	}

	@Test
	public void registerStoresTheSessionAndLeadsToTheDetails() throws Exception {
		HaHaBaseRegisterActivity register = signUp("ann@example.com", "secret1");
		waitForDialog(register.getString(R.string.str_base_register_rgt_ok));
		String uid = AppPrefs.getUserId(app);
		// "0" is the user id kept when no one is logged in, so any other id shows that
		// registration stored a session.
		assertNotEquals("0", uid);
		MediaItem user = PictureStore.getInstance().queryUserInfo(app, uid);
		assertEquals("ann@example.com", user.mail);
		// With no nickname typed, the stored nickname is the mail's part before the at sign: ann.
		assertEquals("ann", user.nickname);
		// the stored session is the server's: it may change the profile
		assertTrue(form("PUT", "/my_service/user/" + uid, user.sessionName + "=" + user.sessionId, "signature=hi")
				.contains("\"signature\":\"hi\""));

		// The positive button opens the details screen, passing the new user id and the session id
		// as extras.
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		Intent details = shadowOf(register).getNextStartedActivity();
		assertEquals(HaHaDetailRegisterActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(uid, details.getStringExtra("register_userid"));
		assertEquals(user.sessionId, details.getStringExtra("register_sessionid"));
	}

	/** The mail the server already knows: its error text; a bad mail, or no agreement to the protocol: no request. */
	@Test
	public void takenAndBadMailShowTheirDialogs() throws Exception {
		signUp("ann@example.com", "secret1");
		// Registering the same mail again gets the server's refusal, whose text becomes the dialog
		// message.
		HaHaBaseRegisterActivity again = signUp("ann@example.com", "secret2");
		waitForDialog("该邮箱已被注册");
		// The request count taken here lets the last assertion prove that neither the bad mail nor
		// the unagreed submit reached the server.
		int requests = server.getRequests().size();
		// The invalid-mail dialog is asserted without idling, so the check happens on the screen
		// before any request.
		HaHaBaseRegisterActivity bad = signUp("ann@example", "secret1");
		assertEquals(bad.getString(R.string.str_base_register_error_invalid_email), dialogMessage());
		// Tapping the agreement text withdraws the agreement and disables the title action; a
		// valid mail with next pressed still sends nothing.
		bad.findViewById(R.id.tv_agree).performClick();
		assertFalse(bad.findViewById(R.id.BTN_TITLE_action).isEnabled());
		type(bad, R.id.base_register_user_email, "bob@example.com");
		bad.findViewById(R.id.BTN_base_register_next_step).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(requests, server.getRequests().size());
	}

	@Test
	public void detailsUploadTheAvatarGenderAndNickname() throws Exception {
		// Mounts external storage and creates its directory before the avatar is picked and
		// cropped.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
		JSONObject session = register("ann@example.com", "secret1");
		String uid = session.getJSONObject("user").getString("uid");
		// Keeps the server's current avatar value, so the last checks can show that the upload
		// changed it.
		String before = new JSONObject(get("/my_service/user/" + uid, session)).getString("avatar");
		HaHaDetailRegisterActivity details = Robolectric.buildActivity(HaHaDetailRegisterActivity.class,
				new Intent().putExtra("register_userid", uid).putExtra("register_sessionid", session.getString("sessid"))
						.putExtra("register_sessionname", session.getString("session_name"))).setup().get();

		details.findViewById(R.id.detail_register_portrait_image).performClick();
		// Item 1 of the portrait dialog starts a gallery ACTION_PICK.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent gallery = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The gallery returns a content uri, which makes the screen start a crop; the crop's
		// result carries a 64 by 64 bitmap in its data extra.
		shadowOf(details).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(details).getNextStartedActivity();
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff3366cc);
		shadowOf(details).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));

		details.findViewById(R.id.BTN_detail_sex_woman).performClick();
		type(details, R.id.detail_register_nickname, "Annie");
		// OK becomes enabled only once a gender is picked and a nickname is typed.
		assertTrue(details.findViewById(R.id.BTN_detail_register_ok).isEnabled());
		details.findViewById(R.id.BTN_detail_register_ok).performClick();
		// The screen finishes after the server accepts the update, and then shows the modify-ok
		// toast.
		idleUntil(details::isFinishing);
		assertEquals(details.getString(R.string.str_base_register_modify_info_ok), ShadowToast.getTextOfLatestToast());
		JSONObject profile = new JSONObject(get("/my_service/user/" + uid, session));
		assertEquals("Annie", profile.getString("nickname"));
		// The server keeps the gender as the screen's woman label text, while PictureStore keeps
		// it as 2.
		assertEquals(details.getString(R.string.str_base_register_woman), profile.getString("gender"));
		assertEquals(2, PictureStore.getInstance().queryUserInfo(app, uid).gender);
		assertNotEquals(before, profile.getString("avatar"));
		assertEquals("Annie", PictureStore.getInstance().queryUserInfo(app, uid).nickname);
	}

	/** Opened from the register screen with its nickname, picking a gender is enough to enable OK. */
	@Test
	public void detailsWithTheRegisteredNicknameNeedOnlyAGender() throws Exception {
		JSONObject session = register("ann@example.com", "secret1");
		HaHaDetailRegisterActivity details = Robolectric.buildActivity(HaHaDetailRegisterActivity.class,
				new Intent().putExtra("register_userid", session.getJSONObject("user").getString("uid"))
						.putExtra("register_sessionid", session.getString("sessid"))
						.putExtra("register_sessionname", session.getString("session_name")).putExtra("nickName", "ann")).setup().get();
		details.findViewById(R.id.BTN_detail_sex_woman).performClick();
		assertTrue(details.findViewById(R.id.BTN_detail_register_ok).isEnabled());
	}

	@Test
	public void findPasswordMailsTheUser() throws Exception {
		register("ann@example.com", "secret1");
		HaHaFindPasswordActivity find = Robolectric.buildActivity(HaHaFindPasswordActivity.class).setup().get();
		type(find, R.id.find_password_email, "ann@example.com");
		find.findViewById(R.id.BTN_find_password_submit).performClick();
		waitForDialog(find.getString(R.string.str_person_data_setting_send_success));
		// The only recorded mail is of kind pass and is sent to the typed address.
		Map<String, String> mail = server.getMails().get(0);
		assertEquals("pass", mail.get("kind"));
		assertEquals("ann@example.com", mail.get("mail"));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// The positive button of the success dialog closes the screen.
		assertTrue(find.isFinishing());
	}

	@Test
	public void findPasswordRefusesBadAndUnknownMail() throws Exception {
		HaHaFindPasswordActivity find = Robolectric.buildActivity(HaHaFindPasswordActivity.class).setup().get();
		type(find, R.id.find_password_email, "ann@");
		find.findViewById(R.id.BTN_find_password_submit).performClick();
		// A mail with nothing after the at sign is refused by a toast at once, with no dialog and
		// no mail sent.
		assertEquals(find.getString(R.string.str_base_register_error_invalid_email), ShadowToast.getTextOfLatestToast());
		// A well-formed mail the server does not know gets the fail dialog, and its OK leaves the
		// screen open for another try.
		type(find, R.id.find_password_email, "nobody@example.com");
		find.findViewById(R.id.BTN_find_password_submit).performClick();
		waitForDialog(find.getString(R.string.str_person_data_setting_send_fail));
		assertTrue(server.getMails().isEmpty());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertFalse(find.isFinishing());
	}

	@Test
	public void activeMailSendsTheActivationMail() throws Exception {
		String uid = register("ann@example.com", "secret1").getJSONObject("user").getString("uid");
		// Logs in first, so the activation mail goes to the logged-in user, whose uid the mail
		// carries.
		logIn("ann@example.com", "secret1");
		HaHaActiveMailActivity active = Robolectric.buildActivity(HaHaActiveMailActivity.class,
				new Intent().putExtra("active_mailname", "ann@example.com")).setup().get();
		// The mail field shows the active_mailname extra and cannot be edited.
		assertFalse(active.findViewById(R.id.person_set_mail_name).isEnabled());
		active.findViewById(R.id.person_set_mail_send).performClick();
		waitForDialog(active.getString(R.string.str_person_data_setting_active_success));
		Map<String, String> mail = server.getMails().get(0);
		assertEquals("active", mail.get("kind"));
		assertEquals(uid, mail.get("uid"));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(active.isFinishing());
	}

	/** Too short or too long a nickname is refused on the screen; an unchanged one closes it; neither is sent. */
	@Test
	public void nicknameRulesKeepBadOrUnchangedNamesOffTheServer() throws Exception {
		HaHaInputNicknameActivity nickname = Robolectric.buildActivity(HaHaInputNicknameActivity.class,
				new Intent().putExtra("input_nickname", "ann").putExtra("register_userid", "1")).setup().get();
		// "ab" has 2 letters, below the minimum, and the 17-letter name is above the maximum; each
		// one shows its own toast and keeps the screen open.
		type(nickname, R.id.person_set_nickname_input, "ab");
		nickname.findViewById(R.id.BTN_TITLE_action).performClick();
		assertEquals(nickname.getString(R.string.str_person_data_setting_nickname_least_num), ShadowToast.getTextOfLatestToast());
		type(nickname, R.id.person_set_nickname_input, "abcdefghijklmnopq");
		nickname.findViewById(R.id.BTN_TITLE_action).performClick();
		assertEquals(nickname.getString(R.string.str_person_data_setting_nickname_max_num), ShadowToast.getTextOfLatestToast());
		assertFalse(nickname.isFinishing());
		// The same name as the input_nickname extra closes the screen at once; the empty request
		// log shows that no step sent anything.
		type(nickname, R.id.person_set_nickname_input, "ann");
		nickname.findViewById(R.id.BTN_TITLE_action).performClick();
		assertTrue(nickname.isFinishing());
		assertTrue(server.getRequests().isEmpty());
	}
}
