package com.allerex.hahapicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allerex.hahapicture.main.ui.HaHaLoginActivity;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.server.BackendServer;
import com.allerex.hahapicture.util.SuiAlertDialogEx;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the job tests: the backend stand-in on loopback with the app pointed at it, the app's
 * singletons dropped between tests, a wait that runs the main looper while background work ends,
 * the server's own routes for a test's input, and looking at screens and touching them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

	protected BackendServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		for (String[] field : new String[][] { { "com.allerex.hahapicture.main.provider.MainProvider", "instance" },
				{ "com.allerex.hahapicture.util.AppPrefs", "preferences" },
				{ "com.allerex.hahapicture.util.PictureStore", "instance" },
				{ "com.allerex.hahapicture.update.UpdateManager", "instance" },
				{ "com.allerex.hahapicture.oauth.LoginManager", "instance" },
				{ "com.allerex.hahapicture.oauth.WeiboShareManager", "instance" } }) {
			ReflectionHelpers.setStaticField(Class.forName(field[0]), field[1], null);
		}
		app = RuntimeEnvironment.getApplication();
		server = BackendServer.start();
		System.setProperty(HttpRequester.SERVER_PROPERTY, server.getBaseUrl());
	}

	@After
	public void stopServer() {
		System.clearProperty(HttpRequester.SERVER_PROPERTY);
		server.stop();
	}

	/** Runs the main looper until the condition holds, or fails after twenty seconds (a loaded machine is slow). */
	protected static void idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("condition not met in 20 s");
	}

	/** Like idleUntil, and the screens' timers run too (the clock goes on 100 ms a step). */
	protected static void timedUntil(Callable<Boolean> condition) throws Exception {
		idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.call();
		});
	}

	/**
	 * Holds the UI thread for two seconds while background work that a step started goes on: the
	 * adapter keeps the count that it had before the step, as only the UI thread changes its list.
	 */
	protected static void assertHeldUntilTheUiThreadRuns(Adapter adapter, int count) throws Exception {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			assertEquals("the list changed off the UI thread", count, adapter.getCount());
		}
	}

	// ------------------------------------------------------------------ the server's own routes

	/** A user registered through the server's own route: the session JSON it answers. */
	protected JSONObject register(String mail, String pass) throws Exception {
		return new JSONObject(form("POST", "/my_service/user/registerbymail", null,
				"mail=" + URLEncoder.encode(mail, "UTF-8") + "&pass=" + pass));
	}

	/** A note with a picture, published through the server's own route by the given session: its nid. */
	protected String publishNote(JSONObject session, String title, String text) throws Exception {
		return publishNote(session, title, text, "");
	}

	/** The same, filed under the category (topic) tid. */
	protected String publishNote(JSONObject session, String title, String text, String tid) throws Exception {
		String boundary = "----notepart";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String[][] fields = { { "type", "article" }, { "title", title }, { "body[und][0][value]", text }, { "tid", tid } };
		for (String[] field : fields) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n"
					+ field[1] + "\r\n").getBytes("UTF-8"));
		}
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"files[]\"; filename=\"p.png\"\r\n"
				+ "Content-Type: image/png\r\n\r\n").getBytes("UTF-8"));
		body.write(BackendServer.png(64, 0x3366cc));
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		return new JSONObject(send("POST", "/my_service/node", cookie(session), "multipart/form-data; boundary=" + boundary,
				body.toByteArray())).getString("nid");
	}

	/** A comment on a note, posted through the server's own route by the given session: its cid. */
	protected String comment(JSONObject session, String nid, String text) throws Exception {
		return new JSONObject(form("POST", "/my_service/comment", cookie(session),
				"nid=" + nid + "&comment_body[und][0][value]=" + URLEncoder.encode(text, "UTF-8"))).getString("cid");
	}

	/** The reply of a GET on the server's own route, with the session's cookie (null: anonymous). */
	protected String get(String path, JSONObject session) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
		if (session != null) {
			connection.setRequestProperty("Cookie", cookie(session));
		}
		try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}

	/** The session's cookie: session_name=sessid. */
	protected static String cookie(JSONObject session) throws Exception {
		return session.getString("session_name") + "=" + session.getString("sessid");
	}

	/** A form (application/x-www-form-urlencoded) sent to the server's own route, with the cookie or none. */
	protected String form(String method, String path, String cookie, String form) throws Exception {
		return send(method, path, cookie, "application/x-www-form-urlencoded", form.getBytes("UTF-8"));
	}

	protected String send(String method, String path, String cookie, String type, byte[] body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
		connection.setRequestMethod(method);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", type);
		if (cookie != null) {
			connection.setRequestProperty("Cookie", cookie);
		}
		OutputStream out = connection.getOutputStream();
		out.write(body);
		out.close();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			reply.write(buffer, 0, n);
		}
		in.close();
		return reply.toString("UTF-8");
	}

	/** How many requests the server received that start with the prefix. */
	protected int requests(String prefix) {
		int count = 0;
		for (String request : server.getRequests()) {
			count += request.startsWith(prefix) ? 1 : 0;
		}
		return count;
	}

	/** The last broadcast the app sent with the action, or null. */
	protected Intent broadcast(String action) {
		Intent last = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			last = action.equals(intent.getAction()) ? intent : last;
		}
		return last;
	}

	/** The device's active network: of the type (ConnectivityManager.TYPE_...), connected or not. */
	protected void setNetwork(int type, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	// ------------------------------------------------------------------ screens

	/** Logs in through the app's own login screen, as the login gates lead there. */
	protected static void logIn(String mail, String pass) throws Exception {
		HaHaLoginActivity login = Robolectric.buildActivity(HaHaLoginActivity.class, new Intent()).setup().get();
		loginByMail(login, mail, pass);
		idleUntil(login::isFinishing);
	}

	protected static void loginByMail(HaHaLoginActivity login, String mail, String pass) {
		((EditText) login.findViewById(R.id.login_user_email)).setText(mail);
		((EditText) login.findViewById(R.id.login_password)).setText(pass);
		login.findViewById(R.id.BTN_login).performClick();
	}

	/** The message of the app's alert dialog showing last, or null. */
	protected static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View message = dialog != null && dialog.isShowing() ? dialog.getWindow().findViewById(R.id.message) : null;
		return message instanceof TextView ? ((TextView) message).getText().toString() : null;
	}

	/** Taps a button (DialogInterface.BUTTON_...) of the app's alert dialog showing last. */
	protected static void clickDialog(int button) {
		((SuiAlertDialogEx) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The texts of the visible views, list rows included, in layout order. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof AbsListView) {
			Adapter adapter = ((AbsListView) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				out.addAll(texts(adapter.getView(i, null, (ViewGroup) view)));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	protected static List<String> texts(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	/** The row view the list shows for an adapter position (headers counted), as a user sees and taps it. */
	protected static View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 100000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Lets timers and threads run until the screen (or the app) starts another screen; that screen's intent. */
	protected static Intent started(ContextWrapper screen) throws Exception {
		final Intent[] next = new Intent[1];
		timedUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static void assertStarts(Activity screen, Class<? extends Activity> type) throws Exception {
		assertTrue(type.getSimpleName(), type.getName().equals(started(screen).getComponent().getClassName()));
	}

	/** Drags a list down from its top by the distance and lets go, as a user pulls to refresh. */
	protected static void pull(ListView list, int distance) {
		long down = SystemClock.uptimeMillis();
		int y = 100;
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
		// The first step down from the top starts the pull; the header follows half of the rest.
		y += 10;
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 50, y, 0));
		for (int i = 0; i < 4; i++) {
			y += distance / 4;
			list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 50, y, 0));
	}
}
