package com.allerex.hahapicture.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PictureStoreTest {

	private static final String LIST_REPLY = "[{\"nid\":7,\"uid\":3,\"nickname\":\"ann\","
			+ "\"avatar\":\"http://h/a/3.jpg\",\"body\":\"first\",\"type\":\"picture\","
			+ "\"created\":1400000000,\"up\":5,\"down\":2,\"comment\":4,"
			+ "\"big_image\":\"http://h/p/7.jpg\",\"small_image\":\"http://h/p/7s.jpg\"},"
			+ "{\"nid\":8,\"uid\":3,\"nickname\":\"ann\",\"body\":\"second\","
			+ "\"created\":1400000100,\"up\":1,\"down\":0,\"comment\":0}]";

	private final Context context = RuntimeEnvironment.getApplication();

	/** MainProvider keeps its first instance; each test has a new application and database. */
	@After
	public void dropProvider() {
		ReflectionHelpers.setStaticField(MainProvider.class, "instance", null);
	}

	@Test
	public void cacheFileOfAUrlIsTheOneTheImageLoadersLookFor() throws Exception {
		String url = "http://h/p/7.jpg";
		File file = PictureStore.getCacheFile(context, AsyncImageLoader3.getCacheFileName(url));
		assertEquals(context.getCacheDir(), file.getParentFile());
		assertEquals(CacheKeyUtil.keyFor(url) + "7.jpg", file.getName());
		assertFalse(PictureStore.isFileCached(context, url));
		FileOutputStream out = new FileOutputStream(file);
		out.write(1);
		out.close();
		assertTrue(PictureStore.isFileCached(context, url));
		assertEquals(PictureStore.getCacheDirectory(context), file.getParentFile());
	}

	@Test
	public void listUrlCarriesThePageRequest() {
		String url = PictureStore.getInstance().buildListUrl(2, 3, -1, -1, 1400000000L, "more", "12", false);
		assertTrue(url.startsWith("http://www.picture-app.example/my_service/node?type=list&list=3&page=2"));
		assertTrue(url.contains("&nid=-1&since=-1&before=1400000000&action=more&tid=12&"));
		assertFalse(url.contains("random"));
		assertEquals("http://www.picture-app.example/my_service/node/7/rate",
				PictureStore.getInstance().buildSupportUrl("7"));
		assertEquals("http://www.picture-app.example/my_service/favorite/9",
				PictureStore.getInstance().getCancelCollectUrl(9));
	}

	@Test
	public void listReplyIsSavedWhereTheListScreenReadsIt() {
		PictureStore store = PictureStore.getInstance();
		ArrayList<NoteBean> fetched = new ArrayList<NoteBean>();
		int count = store.saveList(context, PictureProviderContract.tableNameBase, LIST_REPLY, 1, fetched, null);
		assertEquals(2, count);
		assertEquals("7", fetched.get(0).noteId);
		assertEquals(1400000000000L, fetched.get(0).timestamp.longValue());

		String table = "(" + PictureProviderContract.tableNameBase + " inner join "
				+ PictureProviderContract.tableNameB + " on " + PictureProviderContract.qualifiedTableA3
				+ " = " + PictureProviderContract.qualifiedTableB2 + ") left join "
				+ PictureProviderContract.tableNameG + " on " + PictureProviderContract.qualifiedTableA2
				+ " = " + PictureProviderContract.qualifiedTableG2 + " and 0 = "
				+ PictureProviderContract.qualifiedTableG3;
		Cursor cursor = MainProvider.getInstance(context).queryTable(table, ColumnIndex.FIRST_COLUMN_NAMES,
				null, null, PictureProviderContract.qualifiedTableA4 + " desc");
		ArrayList<NoteBean> stored = store.parseNotes(cursor);
		cursor.close();
		assertEquals(2, stored.size());
		assertEquals("8", stored.get(0).noteId);
		NoteBean first = stored.get(1);
		assertEquals(1400000000000L, first.timestamp.longValue());
		assertEquals("first", first.getContent());
		assertEquals("ann", first.getNickname());
		assertEquals(5, first.upCount.intValue());
		assertEquals(4, first.commentCount.intValue());
		assertEquals("http://h/p/7.jpg", first.getBigPicUrl());
	}

	@Test
	public void malformedListReplySavesNothing() {
		ArrayList<NoteBean> fetched = new ArrayList<NoteBean>();
		assertEquals(0, PictureStore.getInstance().saveList(context, PictureProviderContract.tableNameF,
				"<html>", 3, fetched, null));
		assertTrue(fetched.isEmpty());
		assertEquals(0, PictureStore.getInstance().countNodesByType(context, 0, "0"));
	}

	@Test
	public void votesAndCollectsOfTheUserAreMergedIntoFetchedNotes() {
		PictureStore store = PictureStore.getInstance();
		ArrayList<NoteBean> fetched = new ArrayList<NoteBean>();
		store.saveList(context, PictureProviderContract.tableNameBase, LIST_REPLY, 1, fetched, null);
		store.saveNoteLink(context, "8", "3", 2);
		store.saveRecord(context, "8", "3", 41);
		store.mergeNoteInfo(store.queryRecords(context, "3"), fetched);
		assertEquals(0, fetched.get(0).collectValue);
		assertEquals(2, fetched.get(1).actionValue);
		assertEquals(41, fetched.get(1).collectValue);
	}

	@Test
	public void partialUserUpdateKeepsTheSession() {
		PictureStore store = PictureStore.getInstance();
		assertNull(store.queryUserInfo(context, "3"));
		MediaItem login = new MediaItem();
		login.name = "3";
		login.info = "SESS1";
		login.date = "abc";
		login.path = "ann";
		store.saveNote(context, login);
		MediaItem sign = new MediaItem();
		sign.name = "3";
		sign.title = "hello";
		store.saveNote(context, sign);
		MediaItem user = store.queryUserInfo(context, "3");
		assertEquals("SESS1", user.info);
		assertEquals("abc", user.date);
		assertEquals("ann", user.path);
		assertEquals("hello", user.title);
	}

	@Test
	public void displayLengthCountsTwoAsciiCharsAsOne() {
		assertEquals(2, PictureStore.getDisplayLength("abc"));
		assertEquals(3, PictureStore.getDisplayLength("哈哈a"));
		assertEquals(5, PictureStore.getByteLength("哈哈a"));
	}
}
