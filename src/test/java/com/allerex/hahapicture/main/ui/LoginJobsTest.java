package com.allerex.hahapicture.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.PictureStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.UnaryOperator;

/** The login screen: mail and password, the Weibo, QQ and HaHa account sign-ins, register and forgot password. */
public class LoginJobsTest extends BackendTestCase {

	private HaHaLoginActivity open() {
		return Robolectric.buildActivity(HaHaLoginActivity.class, new Intent()).setup().get();
	}

	/** Logged in as the server's user of this mail: stored with its session, RESULT_OK, LOGIN_SUCCESS sent. */
	private void assertLoggedIn(final HaHaLoginActivity login, String mail) throws Exception {
		idleUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		String uid = AppPrefs.getUserId(app);
		MediaItem user = PictureStore.getInstance().queryUserInfo(app, uid);
		assertNotNull(user);
		if (mail != null) {
			assertEquals(mail, user.mail);
		}
		assertFalse(user.sessionId.equals("0"));
		assertNotNull(broadcast("com.allerex.hahapicture.action.LOGIN_SUCCESS"));
	}

	@Test
	public void loginByMailStoresTheUser() throws Exception {
		String uid = register("ann@example.com", "secret").getJSONObject("user").getString("uid");
		HaHaLoginActivity login = open();
		loginByMail(login, "ann@example.com", "secret");
		assertLoggedIn(login, "ann@example.com");
		assertEquals(uid, AppPrefs.getUserId(app));
	}

	/** A one-letter name on a mail subdomain is a valid address. */
	@Test
	public void loginByMailTakesAOneLetterNameOnASubdomain() throws Exception {
		register("a@mail.example.com", "secret");
		HaHaLoginActivity login = open();
		loginByMail(login, "a@mail.example.com", "secret");
		assertLoggedIn(login, "a@mail.example.com");
	}

	@Test
	public void badInputAndWrongPasswordShowTheirDialogs() throws Exception {
		register("ann@example.com", "secret");
		HaHaLoginActivity login = open();
		loginByMail(login, "", "secret");
		assertEquals(login.getString(R.string.str_base_register_error_null_email), dialogMessage());
		loginByMail(login, "ann@", "secret");
		assertEquals(login.getString(R.string.str_base_register_error_invalid_email), dialogMessage());
		loginByMail(login, "ann@example.com", " ");
		assertEquals(login.getString(R.string.str_base_register_error_null_pass), dialogMessage());
		loginByMail(login, "ann@example.com", "wrong");
		String failed = login.getString(R.string.login_error_fail);
		idleUntil(() -> failed.equals(dialogMessage()));
		assertFalse(login.isFinishing());
		assertEquals("", ((EditText) login.findViewById(R.id.login_password)).getText().toString());
		assertEquals("0", AppPrefs.getUserId(app));
	}

	@Test
	public void weiboSignInLogsIn() throws Exception {
		HaHaLoginActivity login = open();
		login.findViewById(R.id.login_weibo).performClick();
		assertLoggedIn(login, null);
		assertTrue(server.getRequests().toString().contains("POST /csna/weibo/callback/"));
	}

	/** Opened from a push notification of a note: after the QQ sign-in the main screen goes on to that note. */
	@Test
	public void qqSignInLogsInAndGoesOnToTheNotifiedNote() throws Exception {
		HaHaLoginActivity login = Robolectric.buildActivity(HaHaLoginActivity.class,
				new Intent().putExtra("fromnotification", true).putExtra("noteid", "42")).setup().get();
		login.findViewById(R.id.login_qq).performClick();
		assertLoggedIn(login, null);
		assertTrue(server.getRequests().toString().contains("POST /csna/qq/callback/"));
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(HaHaPictureMainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("42", main.getStringExtra("noteid"));
	}

	/** The HaHa account: its authorize page in the dialog's WebView, the redirect with the code, the token, the login. */
	@Test
	public void hahaAccountSignInLogsIn() throws Exception {
		HaHaLoginActivity login = open();
		login.findViewById(R.id.login_jj).performClick();
		// a code that the server refuses ends in a failed authorization, told to the user
		passAuthorizePage(redirect -> redirect.replaceAll("code=[^&]*", "code=unknown"));
		idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("授权失败"));
		passAuthorizePage();
		assertLoggedIn(login, null);
		assertTrue(server.getRequests().toString().contains("POST /csna/app/callback/"));
	}

	/**
	 * The browser's part in the HaHa account's dialog: its WebView's authorize page (on the server)
	 * redirects to the app's redirect URI, which the dialog's WebViewClient takes.
	 */
	static void passAuthorizePage() throws Exception {
		passAuthorizePage(redirect -> redirect);
	}

	/** As passAuthorizePage, with the redirect changed first. */
	static void passAuthorizePage(UnaryOperator<String> change) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
		HttpURLConnection page = (HttpURLConnection) new URL(
				HttpRequester.rewriteUrl(shadowOf(web).getLastLoadedUrl())).openConnection();
		page.setInstanceFollowRedirects(false);
		String redirect = page.getHeaderField("Location");
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, change.apply(redirect)));
	}

	@Test
	public void registerAndForgotPasswordOpenTheirScreens() throws Exception {
		HaHaLoginActivity login = open();
		login.findViewById(R.id.login_forget_password).performClick();
		assertEquals(HaHaFindPasswordActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		login.findViewById(R.id.login_register).performClick();
		Intent register = shadowOf(login).getNextStartedActivity();
		assertEquals(HaHaBaseRegisterActivity.class.getName(), register.getComponent().getClassName());
		// The register screen answers RESULT_LOGIN1 once its new user is logged in.
		shadowOf(login).receiveResult(register, HaHaBaseRegisterActivity.RESULT_LOGIN1, null);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}
}
