/*
 * A stand-in for the app's own backend, for the tests and the start; it is not part of the app.
 * An HTTP server on loopback that routes on the path only (the app's host names vary and the
 * system property hahapicture.server points them all here), keeps its state in memory and answers
 * each request the app sends with what the app's parsers read, computed from that state. Only
 * the JDK is used, so it runs inside Robolectric and outside it. Replies are never gzipped, and
 * files always carry Content-Length (with "Range: bytes=a-b", 206 and Content-Range).
 *
 * Routes (form = application/x-www-form-urlencoded; "Cookie" = <session_name>=<sessid>; any
 * other cookie counts as anonymous; votes of anonymous callers are told apart by the Uuid header):
 *
 * GET  /my_service/loading                     [{"big_image", "title": shown until}] or []
 * GET  /my_service/category                    [{"id","tid","title","image","url","description",
 *                                              "level","grade","fid": notes in it,"status"}]
 * GET  /my_service/node?type=list&list=&page=&since=&before=&action=load|new|more[&tid=]
 *      [&random=1]                             notes newest first (20 a page): "new" newer than
 *                                              since (seconds), "more" older than before, "load"
 *                                              page by page; tid filters
 * GET  /my_service/node?type=topic&nid=T       the notes filed under tid T
 * POST /my_service/node without a multipart body
 *                                              {"result": [notes the caller has not voted on]}
 * POST /my_service/node (multipart type, title, tid, body[und][0][value], files[])
 *                                              {"nid","uri"}; anonymous notes belong to uid 0
 * GET  /my_service/node/{nid}                  one note
 * POST /my_service/node/{nid}/rate form nid, rate 1|-1 [cid, type node|comment]
 *                                              with type: ["1"] counted, ["0"] already voted;
 *                                              without: {"result":{"top": up,"step": down}}
 * POST /my_service/node/{nid}/share, /my_service/node/share   share count + 1
 * GET  /my_service/comment?nid=&page=&cid=     comments newest first (cid: below that comment)
 * POST /my_service/comment form nid, [pid], comment_body[und][0][value]       {"cid","uri"}
 * POST /my_service/favorite form nid, title; Cookie      {"<nid>": fid}
 * DELETE /my_service/favorite/{fid}; Cookie    {"<nid>": 0}
 * POST /my_service/report/{nid} form nickname, check1|check2|check3, content   {"nid"}
 * POST /my_service/feedback form content, tel, age, [sex]
 * POST /my_service/user/registerbymail form mail, pass   session JSON, or {"error": text}
 * POST /my_service/user/loginbymail form mail, pass
 *                                              session JSON, or 401 ["Wrong ..."]
 * POST /my_service/user/logout; Cookie         ["1"]
 * POST /my_service/user/pass form mail         {"error": "" or text, "data"}
 * POST /my_service/user/active form mail; Cookie          the same; the user becomes active
 * GET  /my_service/user/{uid}                  profile: uid, mail, username, nickname, gender,
 *                                              signature, avatar, nodes_num, favorites_num,
 *                                              comments_num, active, bind (own profile only)
 * PUT  /my_service/user/{uid} form field_nickname[und][0][value], field_gender[und],
 *      signature; Cookie                       the profile, or {"error": text}
 * DELETE /my_service/user/{id}                 deletes the caller's note id, or comment id;
 *                                              ["<id>"]
 * POST /my_service/user/{uid}/avatar (multipart, one file); Cookie    ["<avatar url>"]
 * GET  /my_service/user/{uid}/nodes|favorites|comments?page=&size=&last=
 *                                              newest first; last: created of the last note /
 *                                              fid of the last favorite / cid of the last comment
 * POST /my_service/user/{uid}/bind form type, access_token, secret; Cookie   {"data": {...}}
 * DELETE /my_service/user/{uid}/bind/{type}; Cookie      {"data": {}, "bind": {...}}
 * POST /csna/{weibo|qq|app}/callback/ form access_token, uid      session JSON (a user is made
 *                                              for an account seen the first time; "app" tokens
 *                                              must come from /oauth/token.php)
 * POST /my_service/device/register form uuid, os          {"result":"1","uuid"}
 * GET  /my_service/device/check?uuid=          {"result": "1" registered, else "0","uuid"}
 * GET  /my_service/device/sync?uuid=&userid=   {"result","uuid","userid"}
 * GET  /my_service/update/version.json         [{"verCode","verName","apkname",
 *                                              "descriptionArray":[{"description"}]}]
 * GET  /my_service/update/{apkname}            the APK's bytes
 * GET  /files/{name}                           the pictures, avatars and icons it holds
 * GET  /channel                                long-poll push channel (com.allerex.channel.Channel):
 *      MODE=init -> session id; MODE=open&SID&AID -> 200 or 404; SID&AID&CI&TYPE&RID -> frames
 *      "<length>\n[<id>,{message}]", held up to 10 s, else the keepalive "2\n[]"
 * GET  /oauth/authorize.php?redirect_uri=      302 to redirect_uri?code=<code> (a new account)
 * GET  /oauth/token.php?code=                  {"access_token","expires_in","refresh_token","uid"}
 */
package com.allerex.hahapicture.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer implements HttpHandler {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final int PAGE_SIZE = 20;
	/** A long poll with nothing to send is held this many times 500 ms. */
	private static final int POLL_WAITS = 20;
	private static final String ANONYMOUS_NAME = "匿名用户";

	private final HttpServer http;
	private final ExecutorService executor;
	private final String baseUrl;
	private final String sessionName = "SESS" + UUID.randomUUID().toString().replace("-", "");
	private final Random random = new Random();
	private boolean stopped;

	// ------------------------------------------------------------------ state

	private int lastUserId;
	/** Notes, comments and favorites share one id sequence, so an id names one of them. */
	private int lastId;
	private int lastFile;
	private long lastCreated;
	private int lastAccount;
	private int unnumberedShares;

	private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	/** sessid to uid. */
	private final Map<String, Integer> sessions = new HashMap<String, Integer>();
	private final Map<Integer, Note> notes = new LinkedHashMap<Integer, Note>();
	private final Map<Integer, Comment> comments = new LinkedHashMap<Integer, Comment>();
	private final Map<Integer, Favorite> favorites = new LinkedHashMap<Integer, Favorite>();
	/** Files served under /files/: pictures, avatars, icons, the ad. */
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** "n<nid>|<voter>" to 1 or -1. */
	private final Map<String, Integer> votes = new HashMap<String, Integer>();
	/** "c<cid>|<voter>". */
	private final Set<String> commentLikes = new HashSet<String>();
	private final List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
	private Map<String, Object> loadingAd;
	private final Map<String, Map<String, String>> devices = new HashMap<String, Map<String, String>>();
	private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> mails = new ArrayList<Map<String, String>>();
	private final List<String> requests = new ArrayList<String>();
	/** OAuth provider: code and access token to the account id. */
	private final Map<String, String> oauthCodes = new HashMap<String, String>();
	private final Map<String, String> oauthTokens = new HashMap<String, String>();
	private final Map<String, ChannelSession> channels = new HashMap<String, ChannelSession>();
	/** Messages pushed while no channel session was open, for the next one. */
	private final List<Map<String, Object>> pendingMessages = new ArrayList<Map<String, Object>>();
	private int verCode;
	private String verName;
	private String apkName;
	private byte[] apk;
	private final List<String> verDescriptions = new ArrayList<String>();

	static class User {
		int uid;
		String mail = "";
		String pass;
		String username;
		String nickname;
		String gender = "";
		String signature = "";
		String avatar;
		int active;
		Map<String, Object> bind = new LinkedHashMap<String, Object>();
	}

	static class Note {
		int nid;
		int uid;
		String type;
		String title;
		String body;
		String tid;
		long created;
		int up;
		int down;
		int shares;
		List<String> pictures = new ArrayList<String>();
	}

	static class Comment {
		int cid;
		int nid;
		int pid;
		int uid;
		String body;
		long created;
		int up;
		int down;
	}

	static class Favorite {
		int fid;
		int uid;
		int nid;
		long time;
	}

	static class ChannelSession {
		int nextId = 1;
		List<Object[]> queue = new ArrayList<Object[]>();
	}

	static class Upload {
		String name;
		String fileName;
		byte[] data;
	}

	/** One request as the routes read it. */
	static class Req {
		String method;
		String path;
		String[] seg;
		Map<String, String> query = new HashMap<String, String>();
		Map<String, String> form = new HashMap<String, String>();
		List<Upload> uploads = new ArrayList<Upload>();
		boolean multipart;
		Headers headers;
		/** The session's user, null when anonymous. */
		User user;
		/** Who votes: "u<uid>", "d<uuid>", or null when unknown. */
		String voter;

		String param(String name) {
			String value = form.get(name);
			return value != null ? value : query.get(name);
		}

		int intParam(String name, int fallback) {
			return toInt(param(name), fallback);
		}
	}

	static class Res {
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] body = new byte[0];
		Map<String, String> headers = new LinkedHashMap<String, String>();
	}

	// ------------------------------------------------------------------ public API

	private BackendServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
		executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.createContext("/", this);
		files.put("avatar_default.png", png(64, 0x9e9e9e));
		files.put("icon_default.png", png(48, 0xf5a623));
		publishVersion(1, "1.0", null);
	}

	/**
	 * Starts a server on a free loopback port. Point the app at it with
	 * System.setProperty("hahapicture.server", server.getBaseUrl()).
	 */
	public static BackendServer start() throws IOException {
		BackendServer server = new BackendServer();
		server.http.start();
		return server;
	}

	/** e.g. "http://127.0.0.1:40123". */
	public String getBaseUrl() {
		return baseUrl;
	}

	public void stop() {
		synchronized (this) {
			stopped = true;
			notifyAll();
		}
		http.stop(0);
		executor.shutdownNow();
	}

	/** A category of the drawer (notes join it through the tid they are published with). */
	public synchronized void addCategory(String tid, String title, String description) {
		Map<String, Object> category = new LinkedHashMap<String, Object>();
		category.put("id", categories.size() + 1);
		category.put("tid", tid);
		category.put("title", title);
		category.put("image", fileUrl("icon_default.png"));
		category.put("url", "");
		category.put("description", description);
		category.put("level", categories.size());
		category.put("grade", 0);
		category.put("status", 1);
		categories.add(category);
	}

	/** The start-up ad: an image shown until the given date ("yyyy-MM-dd [HH:mm:ss]"). */
	public synchronized void setLoadingAd(byte[] image, String until) {
		String name = "ad_" + (++lastFile) + extension(image);
		files.put(name, image);
		loadingAd = new LinkedHashMap<String, Object>();
		loadingAd.put("big_image", fileUrl(name));
		loadingAd.put("title", until);
	}

	/**
	 * The version version.json announces and the APK it serves (null: a made-up archive). A newer
	 * one is also pushed on the channel as a "jjhahaupdate" message.
	 */
	public synchronized void publishVersion(int code, String name, byte[] apkFile, String... descriptions) {
		boolean newer = code > verCode && verName != null;
		verCode = code;
		verName = name;
		apkName = "hahapicture_" + name + ".apk";
		apk = apkFile != null ? apkFile : apkBytes(name);
		verDescriptions.clear();
		verDescriptions.addAll(Arrays.asList(descriptions));
		if (newer) {
			Map<String, Object> message = new LinkedHashMap<String, Object>();
			message.put("msg", "jjhahaupdate");
			message.put("vercode", String.valueOf(code));
			message.put("vername", name);
			message.put("title", name);
			message.put("body", descriptions.length > 0 ? descriptions[0] : "");
			message.put("createTime", now());
			push(message);
		}
	}

	/**
	 * Sends a message (e.g. {"msg":"jjhahatip","title":..,"body":..}) to every open channel
	 * session, or to the next one to open when none is.
	 */
	public synchronized void push(Map<String, Object> message) {
		if (channels.isEmpty()) {
			pendingMessages.add(message);
		}
		for (ChannelSession session : channels.values()) {
			session.queue.add(new Object[] { Integer.valueOf(session.nextId++), message });
		}
		notifyAll();
	}

	/** Every request received: "METHOD /path?query {form} [files]". */
	public synchronized List<String> getRequests() {
		return new ArrayList<String>(requests);
	}

	public synchronized List<Map<String, String>> getReports() {
		return new ArrayList<Map<String, String>>(reports);
	}

	public synchronized List<Map<String, String>> getFeedback() {
		return new ArrayList<Map<String, String>>(feedback);
	}

	/** Mails "sent": password resets and activations (keys kind, mail, uid). */
	public synchronized List<Map<String, String>> getMails() {
		return new ArrayList<Map<String, String>>(mails);
	}

	// ------------------------------------------------------------------ HTTP

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Res res;
		try {
			Req req = read(exchange);
			synchronized (this) {
				req.user = sessionUser(req.headers);
				String uuid = req.headers.getFirst("Uuid");
				req.voter = req.user != null ? "u" + req.user.uid
						: (uuid != null && uuid.length() > 0 ? "d" + uuid : null);
				requests.add(describe(exchange, req));
				res = route(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = error(500, e.toString());
		}
		try {
			for (Map.Entry<String, String> header : res.headers.entrySet()) {
				exchange.getResponseHeaders().set(header.getKey(), header.getValue());
			}
			exchange.getResponseHeaders().set("Content-Type", res.type);
			exchange.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
			if (res.body.length > 0) {
				exchange.getResponseBody().write(res.body);
			}
		} finally {
			exchange.close();
		}
	}

	private Req read(HttpExchange exchange) throws IOException {
		Req req = new Req();
		req.method = exchange.getRequestMethod().toUpperCase();
		req.headers = exchange.getRequestHeaders();
		req.path = exchange.getRequestURI().getPath();
		List<String> parts = new ArrayList<String>();
		for (String part : req.path.split("/")) {
			if (part.length() > 0) {
				parts.add(part);
			}
		}
		req.seg = parts.toArray(new String[parts.size()]);
		parseForm(exchange.getRequestURI().getRawQuery(), req.query);
		byte[] body = readAll(exchange.getRequestBody());
		String type = String.valueOf(req.headers.getFirst("Content-Type")).toLowerCase();
		if (type.startsWith("multipart/")) {
			req.multipart = true;
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(req.headers.getFirst("Content-Type"));
			if (m.find()) {
				parseMultipart(body, m.group(1), req);
			}
		} else if (type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(body, UTF8), req.form);
		}
		return req;
	}

	private static String describe(HttpExchange exchange, Req req) {
		StringBuilder line = new StringBuilder(req.method).append(' ').append(req.path);
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			line.append('?').append(query);
		}
		if (!req.form.isEmpty()) {
			line.append(' ').append(req.form);
		}
		for (Upload upload : req.uploads) {
			line.append(" [").append(upload.name).append('=').append(upload.fileName).append(' ')
					.append(upload.data.length).append(" bytes]");
		}
		return line.toString();
	}

	private User sessionUser(Headers headers) {
		List<String> cookies = headers.get("Cookie");
		if (cookies == null) {
			return null;
		}
		for (String header : cookies) {
			for (String pair : header.split(";")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).trim().equals(sessionName)) {
					Integer uid = sessions.get(pair.substring(eq + 1).trim());
					if (uid != null) {
						return users.get(uid);
					}
				}
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ routing

	private Res route(Req q) throws Exception {
		String[] s = q.seg;
		if (s.length == 0) {
			return notFound(q);
		}
		if (s[0].equals("my_service") && s.length >= 2) {
			return service(q, s);
		}
		if (s[0].equals("csna") && s.length == 3 && s[2].equals("callback") && is(q, "POST")) {
			return socialLogin(q, s[1]);
		}
		if (s[0].equals("files") && s.length == 2 && is(q, "GET")) {
			return file(q, files.get(s[1]), s[1]);
		}
		if (s[0].equals("channel") && is(q, "GET")) {
			return channel(q);
		}
		if (s[0].equals("oauth") && s.length == 2 && is(q, "GET")) {
			if (s[1].equals("authorize.php")) {
				return authorize(q);
			}
			if (s[1].equals("token.php")) {
				return token(q);
			}
		}
		return notFound(q);
	}

	private Res service(Req q, String[] s) throws Exception {
		String what = s[1];
		int n = s.length;
		if (what.equals("loading") && is(q, "GET")) {
			List<Object> ads = new ArrayList<Object>();
			if (loadingAd != null) {
				ads.add(loadingAd);
			}
			return ok(ads);
		}
		if (what.equals("category") && is(q, "GET")) {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> category : categories) {
				Map<String, Object> copy = new LinkedHashMap<String, Object>(category);
				copy.put("fid", notesOf(String.valueOf(category.get("tid"))).size());
				list.add(copy);
			}
			return ok(list);
		}
		if (what.equals("node")) {
			if (n == 2 && is(q, "GET")) {
				return noteList(q);
			}
			if (n == 2 && is(q, "POST")) {
				return q.multipart ? publish(q) : review(q);
			}
			if (n == 3 && s[2].equals("share") && is(q, "POST")) {
				return ok(obj("share_nums", ++unnumberedShares));
			}
			Note note = n >= 3 ? notes.get(toInt(s[2], -1)) : null;
			if (note == null) {
				return notFound(q);
			}
			if (n == 3 && is(q, "GET")) {
				return ok(noteJson(note, q.voter));
			}
			if (n == 4 && s[3].equals("rate") && is(q, "POST")) {
				return rate(q, note);
			}
			if (n == 4 && s[3].equals("share") && is(q, "POST")) {
				note.shares++;
				return ok(obj("nid", String.valueOf(note.nid), "share_nums", note.shares));
			}
		}
		if (what.equals("comment")) {
			if (n == 2 && is(q, "GET")) {
				return commentList(q);
			}
			if (n == 2 && is(q, "POST")) {
				return addComment(q);
			}
		}
		if (what.equals("favorite")) {
			if (n == 2 && is(q, "POST")) {
				return collect(q);
			}
			if (n == 3 && is(q, "DELETE")) {
				return uncollect(q, favorites.get(toInt(s[2], -1)));
			}
		}
		if (what.equals("report") && n == 3 && is(q, "POST")) {
			Note note = notes.get(toInt(s[2], -1));
			if (note == null) {
				return notFound(q);
			}
			Map<String, String> report = new LinkedHashMap<String, String>(q.form);
			report.put("nid", String.valueOf(note.nid));
			report.put("uid", String.valueOf(q.user == null ? 0 : q.user.uid));
			reports.add(report);
			return ok(obj("nid", String.valueOf(note.nid)));
		}
		if (what.equals("feedback") && n == 2 && is(q, "POST")) {
			Map<String, String> entry = new LinkedHashMap<String, String>(q.form);
			entry.put("uid", String.valueOf(q.user == null ? 0 : q.user.uid));
			feedback.add(entry);
			return ok(obj("result", "1", "id", feedback.size()));
		}
		if (what.equals("user") && n >= 3) {
			return user(q, s);
		}
		if (what.equals("device") && n == 3) {
			return device(q, s[2]);
		}
		if (what.equals("update") && n == 3 && is(q, "GET")) {
			if (s[2].equals("version.json")) {
				List<Object> descriptions = new ArrayList<Object>();
				for (String text : verDescriptions) {
					descriptions.add(obj("description", text));
				}
				return ok(Collections.singletonList(obj("verCode", verCode, "verName", verName,
						"apkname", apkName, "descriptionArray", descriptions)));
			}
			return s[2].equals(apkName) ? file(q, apk, apkName) : notFound(q);
		}
		return notFound(q);
	}

	// ------------------------------------------------------------------ notes

	private Res noteList(Req q) {
		int page = Math.max(1, q.intParam("page", 1));
		String action = String.valueOf(q.param("action"));
		long since = toLong(q.param("since"), -1);
		long before = toLong(q.param("before"), -1);
		List<Note> list;
		if ("topic".equals(q.param("type"))) {
			list = notesOf(q.param("nid"));
		} else {
			String tid = q.param("tid");
			list = tid == null || tid.length() == 0 ? newestFirst(notes.values()) : notesOf(tid);
		}
		if ("1".equals(q.param("random"))) {
			Collections.shuffle(list, random);
			return ok(noteArray(list.subList(0, Math.min(PAGE_SIZE, list.size())), q.voter));
		}
		List<Note> out = new ArrayList<Note>();
		boolean cursor = false;
		for (Note note : list) {
			if (action.equals("new") && since >= 0) {
				cursor = true;
				if (note.created <= since) {
					continue;
				}
			} else if (action.equals("more") && before >= 0) {
				cursor = true;
				if (note.created >= before) {
					continue;
				}
			}
			out.add(note);
		}
		int from = cursor ? 0 : Math.min(out.size(), (page - 1) * PAGE_SIZE);
		return ok(noteArray(out.subList(from, Math.min(out.size(), from + PAGE_SIZE)), q.voter));
	}

	/** Notes the caller has not voted on yet, for the review screen. */
	private Res review(Req q) {
		List<Note> out = new ArrayList<Note>();
		for (Note note : newestFirst(notes.values())) {
			if (out.size() < PAGE_SIZE && (q.voter == null || !votes.containsKey("n" + note.nid + "|" + q.voter))) {
				out.add(note);
			}
		}
		return ok(obj("result", noteArray(out, q.voter)));
	}

	private Res publish(Req q) throws IOException {
		String body = nonNull(q.param("body[und][0][value]"));
		List<String> pictures = new ArrayList<String>();
		for (Upload upload : q.uploads) {
			if (upload.data.length > 0) {
				String name = (++lastFile) + extension(upload.data);
				files.put(name, upload.data);
				pictures.add(name);
			}
		}
		if (body.trim().length() == 0 && pictures.isEmpty()) {
			return error(406, "The note is empty");
		}
		Note note = new Note();
		note.nid = ++lastId;
		note.uid = q.user == null ? 0 : q.user.uid;
		note.type = q.param("type") == null ? "article" : q.param("type");
		note.title = nonNull(q.param("title"));
		note.tid = nonNull(q.param("tid"));
		note.body = body;
		note.created = nextTime();
		note.pictures = pictures;
		notes.put(note.nid, note);
		return ok(obj("nid", String.valueOf(note.nid), "uri", baseUrl + "/my_service/node/" + note.nid));
	}

	private Res rate(Req q, Note note) {
		String type = q.param("type");
		int rate = q.intParam("rate", 1);
		if ("comment".equals(type)) {
			Comment comment = comments.get(q.intParam("cid", -1));
			if (comment == null || comment.nid != note.nid) {
				return notFound(q);
			}
			String key = "c" + comment.cid + "|" + q.voter;
			if (q.voter != null && commentLikes.contains(key)) {
				return ok(Collections.singletonList("0"));
			}
			if (rate > 0) {
				comment.up++;
			} else {
				comment.down++;
			}
			if (q.voter != null) {
				commentLikes.add(key);
			}
			return ok(Collections.singletonList("1"));
		}
		String key = "n" + note.nid + "|" + q.voter;
		boolean counted = q.voter == null || !votes.containsKey(key);
		if (counted) {
			if (rate > 0) {
				note.up++;
			} else {
				note.down++;
			}
			if (q.voter != null) {
				votes.put(key, rate > 0 ? 1 : -1);
			}
		}
		if (type != null) {
			return ok(Collections.singletonList(counted ? "1" : "0"));
		}
		return ok(obj("result", obj("top", note.up, "step", note.down)));
	}

	private List<Note> notesOf(String tid) {
		List<Note> list = new ArrayList<Note>();
		for (Note note : newestFirst(notes.values())) {
			if (note.tid.equals(tid)) {
				list.add(note);
			}
		}
		return list;
	}

	private static List<Note> newestFirst(java.util.Collection<Note> all) {
		List<Note> list = new ArrayList<Note>(all);
		Collections.sort(list, new Comparator<Note>() {
			@Override
			public int compare(Note a, Note b) {
				return a.created == b.created ? b.nid - a.nid : (a.created < b.created ? 1 : -1);
			}
		});
		return list;
	}

	private List<Object> noteArray(List<Note> list, String voter) {
		List<Object> array = new ArrayList<Object>();
		for (Note note : list) {
			array.add(noteJson(note, voter));
		}
		return array;
	}

	private Map<String, Object> noteJson(Note note, String voter) {
		User author = users.get(note.uid);
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("nid", note.nid);
		json.put("uid", note.uid);
		json.put("nickname", author == null ? ANONYMOUS_NAME : author.nickname);
		json.put("avatar", avatarUrl(author));
		json.put("type", note.type);
		json.put("title", note.title);
		json.put("body", note.body);
		json.put("tid", note.tid);
		json.put("created", note.created);
		json.put("up", note.up);
		json.put("down", note.down);
		json.put("comment", commentsOf(note.nid).size());
		json.put("share_nums", note.shares);
		int favs = 0;
		for (Favorite favorite : favorites.values()) {
			favs += favorite.nid == note.nid ? 1 : 0;
		}
		json.put("fav_nums", favs);
		Integer vote = voter == null ? null : votes.get("n" + note.nid + "|" + voter);
		json.put("rated", vote == null ? 0 : vote.intValue());
		json.put("sticky", 0);
		List<Object> images = new ArrayList<Object>();
		for (String name : note.pictures) {
			int[] size = imageSize(files.get(name));
			String url = fileUrl(name);
			images.add(obj("big_image", url, "small_image", url, "mini_image", url, "image_title", "",
					"big_width", size[0], "big_height", size[1], "small_width", size[0],
					"small_height", size[1], "mini_width", size[0], "mini_height", size[1]));
		}
		if (!images.isEmpty()) {
			// the first picture is the note's own
			json.putAll(withoutTitle(images.get(0)));
		}
		json.put("images", images);
		return json;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> withoutTitle(Object image) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>((Map<String, Object>) image);
		copy.remove("image_title");
		return copy;
	}

	private void deleteNote(Note note) {
		notes.remove(note.nid);
		for (Comment comment : commentsOf(note.nid)) {
			comments.remove(comment.cid);
		}
		for (Iterator<Favorite> it = favorites.values().iterator(); it.hasNext();) {
			if (it.next().nid == note.nid) {
				it.remove();
			}
		}
		for (String name : note.pictures) {
			files.remove(name);
		}
	}

	// ------------------------------------------------------------------ comments

	private Res commentList(Req q) {
		int nid = q.intParam("nid", -1);
		int last = q.intParam("cid", -1);
		List<Comment> list = new ArrayList<Comment>();
		for (Comment comment : commentsOf(nid)) {
			if (last <= 0 || comment.cid < last) {
				list.add(comment);
			}
		}
		int from = last > 0 ? 0 : Math.min(list.size(), (Math.max(1, q.intParam("page", 1)) - 1) * PAGE_SIZE);
		List<Object> array = new ArrayList<Object>();
		for (Comment comment : list.subList(from, Math.min(list.size(), from + PAGE_SIZE))) {
			array.add(commentJson(comment, q.voter));
		}
		return ok(array);
	}

	private Res addComment(Req q) {
		Note note = notes.get(q.intParam("nid", -1));
		if (note == null) {
			return notFound(q);
		}
		String body = nonNull(q.param("comment_body[und][0][value]"));
		if (body.trim().length() == 0) {
			return error(406, "The comment is empty");
		}
		Comment parent = comments.get(q.intParam("pid", 0));
		Comment comment = new Comment();
		comment.cid = ++lastId;
		comment.nid = note.nid;
		comment.pid = parent != null && parent.nid == note.nid ? parent.cid : 0;
		comment.uid = q.user == null ? 0 : q.user.uid;
		comment.body = body;
		comment.created = nextTime();
		comments.put(comment.cid, comment);
		return ok(obj("cid", String.valueOf(comment.cid), "uri", baseUrl + "/my_service/comment/" + comment.cid));
	}

	/**
	 * The author's session may delete a comment; so may a request with no session at all, as the
	 * person centre sends its delete without the Cookie. Another user's session may not.
	 */
	private Res deleteComment(Req q, Comment comment) {
		if (q.user != null && q.user.uid != comment.uid) {
			return error(403, "Not your comment");
		}
		comments.remove(comment.cid);
		return ok(Collections.singletonList(String.valueOf(comment.cid)));
	}

	/** The comments of a note, newest first. */
	private List<Comment> commentsOf(int nid) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment comment : comments.values()) {
			if (comment.nid == nid) {
				list.add(0, comment);
			}
		}
		return list;
	}

	private Map<String, Object> commentJson(Comment comment, String voter) {
		User author = users.get(comment.uid);
		return obj("nid", comment.nid, "cid", comment.cid, "pid", comment.pid, "uid", comment.uid,
				"nickname", author == null ? ANONYMOUS_NAME : author.nickname, "avatar", avatarUrl(author),
				"body", comment.body, "created", comment.created, "up", comment.up, "down", comment.down,
				"rated", voter != null && commentLikes.contains("c" + comment.cid + "|" + voter) ? 1 : 0);
	}

	// ------------------------------------------------------------------ favorites

	private Res collect(Req q) {
		if (q.user == null) {
			return error(401, "Access denied for user anonymous");
		}
		Note note = notes.get(q.intParam("nid", -1));
		if (note == null) {
			return notFound(q);
		}
		Favorite favorite = null;
		for (Favorite f : favorites.values()) {
			if (f.nid == note.nid && f.uid == q.user.uid) {
				favorite = f;
			}
		}
		if (favorite == null) {
			favorite = new Favorite();
			favorite.fid = ++lastId;
			favorite.uid = q.user.uid;
			favorite.nid = note.nid;
			favorite.time = now();
			favorites.put(favorite.fid, favorite);
		}
		return ok(obj(String.valueOf(note.nid), favorite.fid));
	}

	private Res uncollect(Req q, Favorite favorite) {
		if (q.user == null) {
			return error(401, "Access denied for user anonymous");
		}
		if (favorite == null || favorite.uid != q.user.uid) {
			return notFound(q);
		}
		favorites.remove(favorite.fid);
		return ok(obj(String.valueOf(favorite.nid), 0));
	}

	// ------------------------------------------------------------------ users

	private Res user(Req q, String[] s) throws IOException {
		String what = s[2];
		int n = s.length;
		if (n == 3 && is(q, "POST")) {
			if (what.equals("registerbymail")) {
				return register(q);
			}
			if (what.equals("loginbymail")) {
				String name = nonNull(q.param("mail"));
				String pass = q.param("pass");
				for (User user : users.values()) {
					if (user.pass != null && user.pass.equals(pass)
							&& (name.equalsIgnoreCase(user.mail) || name.equals(user.username))) {
						return ok(sessionJson(user));
					}
				}
				return error(401, "Wrong username or password.");
			}
			if (what.equals("logout")) {
				if (q.user == null) {
					return error(406, "User is not logged in.");
				}
				sessions.values().removeAll(Collections.singleton(q.user.uid));
				return ok(Collections.singletonList("1"));
			}
			if (what.equals("pass")) {
				String mail = nonNull(q.param("mail"));
				User user = byMail(mail);
				if (user == null) {
					return ok(obj("error", "该邮箱未注册", "data", ""));
				}
				mails.add(strings("kind", "pass", "mail", mail, "uid", String.valueOf(user.uid)));
				return ok(obj("error", "", "data", "重置密码的邮件已发送到 " + mail));
			}
			if (what.equals("active")) {
				if (q.user == null) {
					return ok(obj("error", "请先登录", "data", ""));
				}
				String mail = q.param("mail") == null || q.param("mail").length() == 0 ? q.user.mail : q.param("mail");
				if (q.user.mail.length() == 0) {
					q.user.mail = mail;
				}
				q.user.active = 1;
				mails.add(strings("kind", "active", "mail", mail, "uid", String.valueOf(q.user.uid)));
				return ok(obj("error", "", "data", "激活邮件已发送到 " + mail));
			}
		}
		int id = toInt(what, -1);
		User user = users.get(id);
		boolean self = user != null && q.user == user;
		if (n == 3 && is(q, "DELETE")) {
			Note note = notes.get(id);
			if (note != null) {
				if (q.user == null || note.uid != q.user.uid) {
					return error(403, "Not your note");
				}
				deleteNote(note);
				return ok(Collections.singletonList(String.valueOf(id)));
			}
			Comment comment = comments.get(id);
			return comment == null ? notFound(q) : deleteComment(q, comment);
		}
		if (user == null) {
			return notFound(q);
		}
		if (n == 3 && is(q, "GET")) {
			return ok(profile(user, self));
		}
		if (n == 3 && is(q, "PUT")) {
			if (!self) {
				return error(403, obj("error", "Access denied"));
			}
			String nickname = q.param("field_nickname[und][0][value]");
			if (nickname != null && nickname.trim().length() == 0) {
				return ok(obj("error", "昵称不能为空"));
			}
			if (nickname != null) {
				user.nickname = nickname.trim();
			}
			if (q.param("field_gender[und]") != null) {
				user.gender = q.param("field_gender[und]");
			}
			if (q.param("signature") != null) {
				user.signature = q.param("signature");
			}
			return ok(profile(user, true));
		}
		if (n == 4 && s[3].equals("avatar") && is(q, "POST")) {
			if (!self) {
				return error(403, "Access denied");
			}
			if (q.uploads.isEmpty() || q.uploads.get(0).data.length == 0) {
				return error(406, "No picture");
			}
			byte[] data = q.uploads.get(0).data;
			user.avatar = "avatar_" + user.uid + "_" + (++lastFile) + extension(data);
			files.put(user.avatar, data);
			return ok(Collections.singletonList(avatarUrl(user)));
		}
		if (n == 4 && is(q, "GET")) {
			return personList(q, user, s[3]);
		}
		if (n == 4 && s[3].equals("bind") && is(q, "POST")) {
			if (!self) {
				return error(403, "Access denied");
			}
			String type = nonNull(q.param("type"));
			String account = nonNull(q.param("secret"));
			if (type.length() == 0 || account.length() == 0) {
				return error(406, "type and secret are required");
			}
			User owner = boundUser(type, account);
			if (owner != null && owner != user) {
				return error(409, "This account is bound to another user");
			}
			Map<String, Object> data = obj("type", type, "uid", account, "access_token",
					nonNull(q.param("access_token")), "nickname", type + "_" + account);
			user.bind.put(type, data);
			return ok(obj("data", data));
		}
		if (n == 5 && s[3].equals("bind") && is(q, "DELETE")) {
			if (!self) {
				return error(403, "Access denied");
			}
			user.bind.remove(s[4]);
			return ok(obj("data", obj(), "bind", user.bind));
		}
		return notFound(q);
	}

	private Res register(Req q) {
		String mail = nonNull(q.param("mail")).trim();
		String pass = nonNull(q.param("pass"));
		if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return ok(obj("error", "邮箱格式不正确"));
		}
		if (pass.length() == 0) {
			return ok(obj("error", "密码不能为空"));
		}
		if (byMail(mail) != null) {
			return ok(obj("error", "该邮箱已被注册"));
		}
		User user = newUser(mail.substring(0, mail.indexOf('@')));
		user.mail = mail;
		user.pass = pass;
		return ok(sessionJson(user));
	}

	/** The sign-in of a third-party account (type weibo, qq, or app: this site's own OAuth). */
	private Res socialLogin(Req q, String type) {
		String token = nonNull(q.param("access_token"));
		String account = nonNull(q.param("uid"));
		if (token.length() == 0 || account.length() == 0) {
			return error(401, "access_token and uid are required");
		}
		if (type.equals("app") && !account.equals(oauthTokens.get(token))) {
			return error(401, "Invalid access token");
		}
		String bindType = type.equals("app") ? "jj" : type;
		User user = boundUser(bindType, account);
		if (user == null) {
			user = newUser(bindType + "_" + account);
			user.active = 1;
			user.bind.put(bindType, obj("type", bindType, "uid", account, "access_token", token,
					"nickname", user.nickname));
		}
		return ok(sessionJson(user));
	}

	private User newUser(String name) {
		User user = new User();
		user.uid = ++lastUserId;
		user.username = name;
		user.nickname = name;
		users.put(user.uid, user);
		return user;
	}

	private User byMail(String mail) {
		for (User user : users.values()) {
			if (user.mail.length() > 0 && user.mail.equalsIgnoreCase(mail)) {
				return user;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private User boundUser(String type, String account) {
		for (User user : users.values()) {
			Object data = user.bind.get(type);
			if (data instanceof Map && account.equals(((Map<String, Object>) data).get("uid"))) {
				return user;
			}
		}
		return null;
	}

	/** Opens a session for the user: {sessid, session_name, user}. */
	private Map<String, Object> sessionJson(User user) {
		String sessid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sessid, user.uid);
		return obj("sessid", sessid, "session_name", sessionName, "user", obj("uid", String.valueOf(user.uid),
				"mail", user.mail, "username", user.username, "nickname", user.nickname, "avatar",
				avatarUrl(user), "active", user.active, "bind", user.bind));
	}

	private Map<String, Object> profile(User user, boolean self) {
		int nodes = 0;
		for (Note note : notes.values()) {
			nodes += note.uid == user.uid ? 1 : 0;
		}
		int favs = 0;
		for (Favorite favorite : favorites.values()) {
			favs += favorite.uid == user.uid ? 1 : 0;
		}
		int said = 0;
		for (Comment comment : comments.values()) {
			said += comment.uid == user.uid ? 1 : 0;
		}
		Map<String, Object> json = obj("uid", String.valueOf(user.uid), "mail", self ? user.mail : "",
				"username", user.username, "nickname", user.nickname, "gender", user.gender, "signature",
				user.signature, "avatar", avatarUrl(user), "nodes_num", nodes, "favorites_num", favs,
				"comments_num", said, "active", user.active);
		if (self) {
			json.put("bind", user.bind);
		}
		return json;
	}

	private Res personList(Req q, User user, String kind) {
		int size = q.intParam("size", PAGE_SIZE);
		int page = Math.max(1, q.intParam("page", 1));
		String lastText = q.param("last");
		long last = toLong(lastText, -1);
		List<Object> all = new ArrayList<Object>();
		if (kind.equals("nodes")) {
			for (Note note : newestFirst(notes.values())) {
				if (note.uid == user.uid && (lastText == null || note.created < last)) {
					all.add(noteJson(note, q.voter));
				}
			}
		} else if (kind.equals("favorites")) {
			List<Favorite> list = new ArrayList<Favorite>(favorites.values());
			Collections.reverse(list);
			for (Favorite favorite : list) {
				if (favorite.uid == user.uid && (lastText == null || favorite.fid < last)) {
					Map<String, Object> json = noteJson(notes.get(favorite.nid), q.voter);
					json.put("fid", favorite.fid);
					json.put("fav_time", favorite.time);
					all.add(json);
				}
			}
		} else if (kind.equals("comments")) {
			List<Comment> list = new ArrayList<Comment>(comments.values());
			Collections.reverse(list);
			for (Comment comment : list) {
				if (comment.uid == user.uid && (lastText == null || comment.cid < last)) {
					Map<String, Object> json = commentJson(comment, q.voter);
					json.put("title", notes.get(comment.nid).title);
					all.add(json);
				}
			}
		} else {
			return notFound(q);
		}
		int from = lastText != null ? 0 : Math.min(all.size(), (page - 1) * size);
		return ok(all.subList(from, Math.min(all.size(), from + size)));
	}

	private String avatarUrl(User user) {
		return fileUrl(user == null || user.avatar == null ? "avatar_default.png" : user.avatar);
	}

	// ------------------------------------------------------------------ devices

	private Res device(Req q, String what) {
		String uuid = nonNull(q.param("uuid"));
		if (what.equals("register") && is(q, "POST")) {
			if (uuid.length() == 0) {
				return error(406, "uuid is required");
			}
			Map<String, String> device = devices.get(uuid);
			if (device == null) {
				device = strings("os", nonNull(q.param("os")), "userid", "0");
				devices.put(uuid, device);
			}
			return ok(obj("result", "1", "uuid", uuid));
		}
		if (what.equals("check") && is(q, "GET")) {
			return ok(obj("result", devices.containsKey(uuid) ? "1" : "0", "uuid", uuid));
		}
		if (what.equals("sync") && is(q, "GET")) {
			String userId = nonNull(q.param("userid"));
			Map<String, String> device = devices.get(uuid);
			boolean known = device != null && (userId.equals("0") || users.containsKey(toInt(userId, -1)));
			if (known) {
				device.put("userid", userId);
			}
			return ok(obj("result", known ? "1" : "0", "uuid", uuid, "userid", userId));
		}
		return notFound(q);
	}

	// ------------------------------------------------------------------ channel

	private Res channel(Req q) throws InterruptedException {
		String mode = q.param("MODE");
		String sid = q.param("SID");
		if ("init".equals(mode)) {
			sid = UUID.randomUUID().toString().replace("-", "");
			ChannelSession session = new ChannelSession();
			channels.put(sid, session);
			for (Map<String, Object> message : pendingMessages) {
				session.queue.add(new Object[] { Integer.valueOf(session.nextId++), message });
			}
			pendingMessages.clear();
			return text(200, sid);
		}
		ChannelSession session = sid == null ? null : channels.get(sid);
		if (session == null) {
			return text(404, "Unknown session");
		}
		long acked = toLong(q.param("AID"), 0);
		for (Iterator<Object[]> it = session.queue.iterator(); it.hasNext();) {
			if (((Integer) it.next()[0]).longValue() <= acked) {
				it.remove();
			}
		}
		if ("open".equals(mode)) {
			return text(200, "");
		}
		// wait() releases the lock; counted waits, as Robolectric's clock stands still in tests
		for (int i = 0; i < POLL_WAITS && session.queue.isEmpty() && !stopped; i++) {
			wait(500);
		}
		StringBuilder frames = new StringBuilder();
		for (Object[] message : session.queue) {
			String body = "[" + message[0] + "," + json(message[1]) + "]";
			frames.append(body.length()).append('\n').append(body);
		}
		return text(200, frames.length() == 0 ? "2\n[]" : frames.toString());
	}

	// ------------------------------------------------------------------ OAuth provider

	private Res authorize(Req q) throws UnsupportedEncodingException {
		String redirect = q.param("redirect_uri");
		if (redirect == null || redirect.length() == 0) {
			return error(400, "redirect_uri is required");
		}
		String code = UUID.randomUUID().toString().replace("-", "");
		oauthCodes.put(code, String.valueOf(100000 + (++lastAccount)));
		String location = redirect + (redirect.indexOf('?') < 0 ? '?' : '&') + "code=" + URLEncoder.encode(code, "UTF-8");
		Res res = text(302, "<a href=\"" + location + "\">" + location + "</a>");
		res.type = "text/html; charset=utf-8";
		res.headers.put("Location", location);
		return res;
	}

	private Res token(Req q) {
		String account = oauthCodes.remove(nonNull(q.param("code")));
		if (account == null) {
			return error(400, obj("error", "invalid_grant"));
		}
		String access = UUID.randomUUID().toString().replace("-", "");
		oauthTokens.put(access, account);
		// the app sends the refresh token as the "secret" of the account it binds
		return ok(obj("access_token", access, "expires_in", 30L * 24 * 3600, "refresh_token",
				UUID.randomUUID().toString().replace("-", ""), "uid", account));
	}

	// ------------------------------------------------------------------ replies

	/** A file with Content-Length; a "Range: bytes=a-b" gets 206 and the part (b is clamped). */
	private Res file(Req q, byte[] data, String name) {
		if (data == null) {
			return notFound(q);
		}
		Res res = new Res();
		res.type = name.endsWith(".gif") ? "image/gif" : name.endsWith(".png") ? "image/png"
				: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
		res.headers.put("Accept-Ranges", "bytes");
		res.body = data;
		String range = q.headers.getFirst("Range");
		Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d+)").matcher(range);
		if (m != null && m.matches()) {
			long from = Long.parseLong(m.group(1));
			long to = Math.min(data.length - 1, Long.parseLong(m.group(2)));
			if (from >= data.length || from > to) {
				res.code = 416;
				res.body = new byte[0];
				res.headers.put("Content-Range", "bytes */" + data.length);
				return res;
			}
			res.code = 206;
			res.body = Arrays.copyOfRange(data, (int) from, (int) to + 1);
			res.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
		}
		return res;
	}

	private static Res ok(Object json) {
		Res res = new Res();
		res.body = json(json).getBytes(UTF8);
		return res;
	}

	private static Res text(int code, String text) {
		Res res = new Res();
		res.code = code;
		res.type = "text/plain; charset=utf-8";
		res.body = text.getBytes(UTF8);
		return res;
	}

	/** An error as the services module sends it: a JSON array with the message, or the object given. */
	private static Res error(int code, Object message) {
		Res res = ok(message instanceof String ? Collections.singletonList(message) : message);
		res.code = code;
		return res;
	}

	private static Res notFound(Req q) {
		return error(404, "Not found: " + q.method + " " + q.path);
	}

	private static boolean is(Req q, String method) {
		return q.method.equals(method);
	}

	private String fileUrl(String name) {
		return baseUrl + "/files/" + name;
	}

	/** Creation times in seconds, strictly increasing, so time cursors never tie. */
	private long nextTime() {
		lastCreated = Math.max(now(), lastCreated + 1);
		return lastCreated;
	}

	/** Wall-clock seconds (new Date(), as Robolectric stands System.currentTimeMillis still). */
	private static long now() {
		return new Date().getTime() / 1000;
	}

	// ------------------------------------------------------------------ JSON, forms, bytes

	static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
		}
		return map;
	}

	private static Map<String, String> strings(String... keysAndValues) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	static String json(Object value) {
		StringBuilder out = new StringBuilder();
		writeJson(out, value);
		return out.toString();
	}

	private static void writeJson(StringBuilder out, Object value) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else if (value instanceof Map) {
			out.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				out.append(first ? "" : ",");
				writeJson(out, String.valueOf(entry.getKey()));
				out.append(':');
				writeJson(out, entry.getValue());
				first = false;
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			boolean first = true;
			for (Object item : (List<?>) value) {
				out.append(first ? "" : ",");
				writeJson(out, item);
				first = false;
			}
			out.append(']');
		} else {
			String text = value.toString();
			out.append('"');
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (c == '"' || c == '\\') {
					out.append('\\').append(c);
				} else if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
			out.append('"');
		}
	}

	private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.length() > 0) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				into.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** multipart/form-data: text parts go to the form, parts with a filename to the uploads. */
	private static void parseMultipart(byte[] body, String boundary, Req req) {
		byte[] delimiter = ("\r\n--" + boundary).getBytes(UTF8);
		int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
		while (pos >= 0) {
			int start = pos + delimiter.length - 2;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
			if (headerEnd < 0) {
				break;
			}
			String headers = new String(body, start, headerEnd - start, UTF8);
			int dataStart = headerEnd + 4;
			int next = indexOf(body, delimiter, dataStart);
			if (next < 0) {
				break;
			}
			byte[] data = Arrays.copyOfRange(body, dataStart, next);
			String name = headerAttribute(headers, "name");
			String fileName = headerAttribute(headers, "filename");
			if (fileName != null) {
				Upload upload = new Upload();
				upload.name = name;
				upload.fileName = fileName;
				upload.data = data;
				req.uploads.add(upload);
			} else if (name != null) {
				req.form.put(name, new String(data, UTF8));
			}
			pos = next + 2;
		}
	}

	private static String headerAttribute(String headers, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}

	private static String nonNull(String text) {
		return text == null ? "" : text;
	}

	static int toInt(String text, int fallback) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static long toLong(String text, long fallback) {
		try {
			return Long.parseLong(text.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static String extension(byte[] data) {
		if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
			return ".gif";
		}
		return data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' ? ".png" : ".jpg";
	}

	/** Width and height from a PNG, GIF or JPEG header; 0, 0 for anything else. */
	static int[] imageSize(byte[] b) {
		if (b == null) {
			return new int[2];
		}
		if (b.length >= 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
			return new int[] { be(b, 16, 4), be(b, 20, 4) };
		}
		if (b.length >= 10 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
			return new int[] { (b[6] & 0xff) | (b[7] & 0xff) << 8, (b[8] & 0xff) | (b[9] & 0xff) << 8 };
		}
		if (b.length > 4 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
			int i = 2;
			while (i + 9 < b.length) {
				int marker = b[i + 1] & 0xff;
				if ((b[i] & 0xff) != 0xff || marker == 0xff) {
					i++;
				} else if (marker == 0x01 || (marker >= 0xd0 && marker <= 0xd8)) {
					i += 2;
				} else if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
					return new int[] { be(b, i + 7, 2), be(b, i + 5, 2) };
				} else {
					i += 2 + be(b, i + 2, 2);
				}
			}
		}
		return new int[2];
	}

	private static int be(byte[] b, int at, int count) {
		int value = 0;
		for (int i = 0; i < count; i++) {
			value = value << 8 | (b[at + i] & 0xff);
		}
		return value;
	}

	/** A square PNG of one colour: the placeholder avatar and icon. */
	public static byte[] png(int size, int rgb) {
		try {
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
			for (int y = 0; y < size; y++) {
				deflater.write(0);
				for (int x = 0; x < size; x++) {
					deflater.write(new byte[] { (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb });
				}
			}
			deflater.close();
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			DataOutputStream ihdr = new DataOutputStream(header);
			ihdr.writeInt(size);
			ihdr.writeInt(size);
			ihdr.write(new byte[] { 8, 2, 0, 0, 0 });
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", header.toByteArray());
			chunk(out, "IDAT", pixels.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream stream = new DataOutputStream(out);
		stream.writeInt(data.length);
		byte[] name = type.getBytes(UTF8);
		stream.write(name);
		stream.write(data);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		stream.writeInt((int) crc.getValue());
	}

	/** A made-up APK: a zip archive naming its version. */
	private static byte[] apkBytes(String version) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(("<manifest package=\"com.allerex.hahapicture\" android:versionName=\"" + version + "\"/>").getBytes(UTF8));
			zip.closeEntry();
			zip.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
