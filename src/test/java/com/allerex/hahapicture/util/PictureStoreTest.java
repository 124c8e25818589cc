package com.allerex.hahapicture.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;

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
