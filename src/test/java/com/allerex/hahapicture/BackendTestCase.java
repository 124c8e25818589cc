package com.allerex.hahapicture;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.server.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

/**
 * Base of the job tests: the backend stand-in on loopback with the app pointed at it, the app's
 * singletons dropped between tests, and a wait that runs the main looper while background work
 * ends.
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

	/** Runs the main looper until the condition holds, or fails after ten seconds. */
	protected static void idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("condition not met in 10 s");
	}

	/** A user registered through the server's own route: the session JSON it answers. */
	protected JSONObject register(String mail, String pass) throws Exception {
		return new JSONObject(send("POST", "/my_service/user/registerbymail", null,
				"application/x-www-form-urlencoded",
				("mail=" + URLEncoder.encode(mail, "UTF-8") + "&pass=" + pass).getBytes("UTF-8")));
	}

	/** A note with a picture, published through the server's own route by the given session. */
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
		String cookie = session.getString("session_name") + "=" + session.getString("sessid");
		return send("POST", "/my_service/node", cookie, "multipart/form-data; boundary=" + boundary, body.toByteArray());
	}

	/** A comment on a note, posted through the server's own route by the given session: its cid. */
	protected String comment(JSONObject session, String nid, String text) throws Exception {
		String cookie = session.getString("session_name") + "=" + session.getString("sessid");
		return new JSONObject(send("POST", "/my_service/comment", cookie, "application/x-www-form-urlencoded",
				("nid=" + nid + "&comment_body[und][0][value]=" + URLEncoder.encode(text, "UTF-8")).getBytes("UTF-8")))
				.getString("cid");
	}

	/** The reply of a GET on the server's own route, with the session's cookie (null: anonymous). */
	protected String get(String path, JSONObject session) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
		if (session != null) {
			connection.setRequestProperty("Cookie", session.getString("session_name") + "=" + session.getString("sessid"));
		}
		try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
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
}
