/*
 * Exercises the share sheet with a note published on the test server: each grid item is tapped and
 * the request handed to the WeChat, QQ, Qzone or Weibo classes is checked. Those classes keep
 * their last request in static fields, cleared before each test. A share counts when the app posts
 * it to the server and broadcasts the new share count. WeChat's answers and requests come back as
 * intents to the same entry activity.
 */
package com.allerex.hahapicture.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.ui.HaHaAppSettingActivity;
import com.allerex.hahapicture.main.ui.HaHaPictureMainActivity;
import com.allerex.hahapicture.util.AsyncImageLoader2;
import com.allerex.hahapicture.util.PictureStore;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sharing a note (or the app) from the share sheet: WeChat chat and Moments, QQ, Qzone, Weibo; WeChat's replies and requests. */
public class ShareJobsTest extends BackendTestCase {

	/**
	 * The published note as fetched back from the server, with its id and image URL.
	 */
	private NoteBean note;
	/**
	 * 25 copies of a 25-char sentence, 625 chars, long enough to be cut for WeChat.
	 */
	private String text;

	@Before
	public void publish() throws Exception {
		// Static last-request fields survive from one test to the next, so they are cleared first.
		WXAPIFactory.lastReq = null;
		QQShare.lastShare = null;
		Tencent.lastQzoneShare = null;
		text = new String(new char[25]).replace("\0", "A cat on the windowsill. ");
		publishNote(register("author@example.com", "secret"), "Cat", text);
		ArrayList<NoteBean> notes = new ArrayList<NoteBean>();
		// Fetches the notes back and keeps the first, the one just published.
		PictureStore.getInstance().fetchNotes(app, 1, 1, -1, -1, -1, "load", notes, null);
		note = notes.get(0);
	}

	/** The share sheet as a screen's share button opens it. */
	private WXEntryActivity open(NoteBean shared, int type) {
		// A plain activity plays the screen with the share button; share only starts the sheet,
		// which is then built from the intent it sent.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		WXEntryActivity.share(screen, shared, type);
		return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
	}

	/**
	 * Clicks the grid child at that position; the tests use 0 for Weibo, 1 WeChat chat, 2 Moments,
	 * 3 QQ and 4 Qzone.
	 */
	private static void tap(WXEntryActivity sheet, int item) {
		GridView grid = (GridView) sheet.findViewById(R.id.content_list);
		grid.performItemClick(grid.getChildAt(item), item, item);
	}

	/** WeChat comes back to the app with an intent. */
	private WXEntryActivity fromWeChat(String extra, int value) {
		// Builds the entry activity from an intent carrying the single extra WeChat would send.
		return Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtra(extra, value))
				.setup().get();
	}

	/**
	 * The last broadcast with the app's share count action, or null before one is sent.
	 */
	private Intent shareNum() {
		return broadcast("com.hahapicture.Intent.ACTION.SHARENUM");
	}

	/**
	 * A counted share broadcasts the note id with a count of 1 and posts to the note's share
	 * endpoint.
	 */
	private void assertShareCounted() throws Exception {
		idleUntil(() -> shareNum() != null);
		assertEquals(note.getNoteId(), shareNum().getStringExtra("noteid"));
		assertEquals(1, shareNum().getIntExtra("sharenum", -1));
		assertTrue(requests("POST /my_service/node/" + note.getNoteId() + "/share") > 0);
	}

	@Test
	public void weChatChatGetsTheNotePageAndASuccessReplyCountsTheShare() throws Exception {
		WXEntryActivity sheet = open(note, 102);
		tap(sheet, 1);
		idleUntil(sheet::isFinishing);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		// Chat gets a webpage pointing at the note's share page rather than the picture.
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("/mobile/share/" + note.getNoteId()));
		// WeChat takes 512 bytes: the text is cut to 509 and always ends with "..."
		assertEquals(text.substring(0, 509) + "...", req.message.title);
		assertTrue(req.message.thumbData.length > 0);

		// The share is counted on WeChat's success reply, after the sheet has closed.
		fromWeChat(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		assertShareCounted();
	}

	@Test
	public void momentsGetThePictureAndTheAppPage() throws Exception {
		WXEntryActivity sheet = open(note, 101);
		tap(sheet, 2);
		idleUntil(sheet::isFinishing);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		// Moments gets the note's picture from the image cache, under the name the image loader
		// builds from its URL.
		File picture = new File(((WXImageObject) req.message.mediaObject).imagePath);
		assertEquals(PictureStore.getCacheFile(app, new AsyncImageLoader2().buildCacheName(note.getImageUrl())), picture);
		assertTrue(picture.length() > 0);

		// Shared from settings, with no note, Moments gets the app's download page titled with the
		// app share text.
		HaHaAppSettingActivity settings = Robolectric.buildActivity(HaHaAppSettingActivity.class).setup().get();
		settings.findViewById(R.id.BTN_setting_app_share_layout).performClick();
		sheet = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		tap(sheet, 2);
		req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(app.getString(R.string.apkurl), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertTrue(req.message.title.startsWith(app.getString(R.string.apksharecontent)));
	}

	@Test
	public void qqNeedsTheCachedPictureAndQqAndQzoneSharesAreCounted() throws Exception {
		WXEntryActivity sheet = open(note, 102);
		// With no cached picture the QQ item closes the sheet with a toast and nothing is sent.
		tap(sheet, 3);
		assertTrue(sheet.isFinishing());
		assertTrue(ShadowToast.showedToast("图片不存在"));
		assertNull(QQShare.lastShare);

		// the picture is in the cache once the note was looked at
		new AsyncImageLoader2().loadBitmap(app, note.getImageUrl(), 150, 150);
		sheet = open(note, 102);
		tap(sheet, 3);
		idleUntil(() -> QQShare.lastShare != null);
		Bundle qq = QQShare.lastShare;
		// QQ gets the note title, its share page and a local image file.
		assertEquals("Cat", qq.getString("title"));
		assertTrue(qq.getString("targetUrl").endsWith("/mobile/share/" + note.getNoteId()));
		assertTrue(new File(qq.getString("imageLocalUrl")).length() > 0);
		assertShareCounted();

		// Qzone gets the remote image URL rather than the cached file.
		tap(open(note, 102), 4);
		idleUntil(() -> Tencent.lastQzoneShare != null);
		assertEquals(note.getImageUrl(), Tencent.lastQzoneShare.getStringArrayList("imageUrl").get(0));
		assertTrue(Tencent.lastQzoneShare.getString("targetUrl").endsWith("/mobile/share/" + note.getNoteId()));
	}

	@Test
	public void weiboSignsInAndPostsTheShareToTheServer() throws Exception {
		// Weibo signs in, then posts the share to the app's server.
		tap(open(note, 102), 0);
		idleUntil(() -> requests("POST /my_service/node/" + note.getNoteId() + "/share") > 0);
		String request = null;
		// Keeps the last request line to this note's share endpoint.
		for (String line : server.getRequests()) {
			request = line.startsWith("POST /my_service/node/" + note.getNoteId() + "/share") ? line : request;
		}
		// The posted text is the share page URL followed by the note title.
		assertTrue(request, request.contains("type=weibo"));
		assertTrue(request, request.contains("/mobile/share/" + note.getNoteId() + " Cat"));
		// The Weibo sign-in is also sent to the backend's callback.
		assertTrue(requests("POST /csna/weibo/callback/") > 0);
		idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.weibo_share_success)));
	}

	@Test
	public void weChatRequestOpensTheMainScreenAndACancelledShareIsNotCounted() throws Exception {
		// A request from WeChat with command 3 opens the main screen and closes the entry
		// activity.
		WXEntryActivity entry = fromWeChat(WXAPIFactory.EXTRA_COMMAND, 3);
		assertTrue(entry.isFinishing());
		assertEquals(HaHaPictureMainActivity.class.getName(),
				shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

		// Opens the sheet so a share is pending, then WeChat answers that the user cancelled: a
		// toast, and no share posted.
		open(note, 102);
		fromWeChat(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
		assertTrue(ShadowToast.showedToast("取消分享"));
		assertEquals(0, requests("POST /my_service/node/" + note.getNoteId() + "/share"));
	}
}
