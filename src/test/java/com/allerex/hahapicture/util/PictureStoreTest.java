/*
 * Exercises PictureStore's local tables directly: saving a JSON note list, merging a user's vote
 * and collect records into fetched notes, merging a partial user update into the stored user, and
 * the display and byte length helpers.
 */
package com.allerex.hahapicture.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.PictureProviderContract;

import java.util.ArrayList;

import org.junit.Test;

public class PictureStoreTest extends BackendTestCase {

	/**
	 * Two notes by user 3; the second has no avatar, type or image fields, so parsing must cope
	 * with missing keys.
	 */
	private static final String LIST_REPLY = "[{\"nid\":7,\"uid\":3,\"nickname\":\"ann\","
			+ "\"avatar\":\"http://h/a/3.jpg\",\"body\":\"first\",\"type\":\"picture\","
			+ "\"created\":1400000000,\"up\":5,\"down\":2,\"comment\":4,"
			+ "\"big_image\":\"http://h/p/7.jpg\",\"small_image\":\"http://h/p/7s.jpg\"},"
			+ "{\"nid\":8,\"uid\":3,\"nickname\":\"ann\",\"body\":\"second\","
			+ "\"created\":1400000100,\"up\":1,\"down\":0,\"comment\":0}]";

	@Test
	public void malformedListReplySavesNothing() {
		ArrayList<NoteBean> fetched = new ArrayList<NoteBean>();
		// A reply that is not a JSON array saves no rows, returns 0 and leaves the output list
		// empty.
		assertEquals(0, PictureStore.getInstance().saveList(app, PictureProviderContract.tableNameF,
				"<html>", 3, fetched, null));
		assertTrue(fetched.isEmpty());
		assertEquals(0, PictureStore.getInstance().countNodesByType(app, 0, "0"));
	}

	@Test
	public void votesAndCollectsOfTheUserAreMergedIntoFetchedNotes() {
		PictureStore store = PictureStore.getInstance();
		ArrayList<NoteBean> fetched = new ArrayList<NoteBean>();
		// Parses both notes into fetched, in reply order, and stores them in the base table.
		store.saveList(app, PictureProviderContract.tableNameBase, LIST_REPLY, 1, fetched, null);
		// Note 8 gets action 2 and record 41 for user 3; note 7 has neither.
		store.saveNoteLink(app, "8", "3", 2);
		store.saveRecord(app, "8", "3", 41);
		store.mergeNoteInfo(store.queryRecords(app, "3"), fetched);
		// A note without a record for the user keeps 0.
		assertEquals(0, fetched.get(0).collectValue);
		assertEquals(2, fetched.get(1).actionValue);
		assertEquals(41, fetched.get(1).collectValue);
	}

	@Test
	public void partialUserUpdateKeepsTheSession() {
		PictureStore store = PictureStore.getInstance();
		// The user table starts without user 3, so the first save inserts and the second updates.
		assertNull(store.queryUserInfo(app, "3"));
		MediaItem login = new MediaItem();
		login.uid = "3";
		login.sessionName = "SESS1";
		login.sessionId = "abc";
		login.nickname = "ann";
		store.saveNote(app, login);
		// Carries only uid and signature; the fields it leaves unset must not overwrite the stored
		// session and nickname.
		MediaItem sign = new MediaItem();
		sign.uid = "3";
		sign.signature = "hello";
		store.saveNote(app, sign);
		MediaItem user = store.queryUserInfo(app, "3");
		assertEquals("SESS1", user.sessionName);
		assertEquals("abc", user.sessionId);
		assertEquals("ann", user.nickname);
		assertEquals("hello", user.signature);
	}

	@Test
	public void displayLengthCountsTwoAsciiCharsAsOne() {
		// Two ASCII chars count as one, rounded up: "abc" is 1.5, shown as 2; two CJK chars and
		// one ASCII char give 2 + 0.5, rounded to 3.
		assertEquals(2, PictureStore.getDisplayLength("abc"));
		assertEquals(3, PictureStore.getDisplayLength("哈哈a"));
		// Byte length counts each CJK char as two and each ASCII char as one: 2 + 2 + 1 = 5.
		assertEquals(5, PictureStore.getByteLength("哈哈a"));
	}
}
