package com.allerex.hahapicture.main.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainProviderTest {

	private MainProvider provider;
	private ContentResolver resolver;

	@Before
	public void setUp() {
		provider = Robolectric.setupContentProvider(MainProvider.class, "com.allerex.hahapicture");
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	private static Uri table(String name) {
		return Uri.withAppendedPath(MainProvider.CONTENT_URI, name);
	}

	@Test
	public void noteSavedThroughProviderReadsBackThroughListProjection() {
		ContentValues user = new ContentValues();
		user.put("a", "7");
		user.put("b", "nick");
		user.put("c", "avatar.png");
		resolver.insert(table(PictureProviderContract.userTable), user);
		ContentValues note = new ContentValues();
		note.put("a", "501");
		note.put("b", "7");
		note.put("c", 1400000000000L);
		note.put("d", "hello");
		note.put("h", "http://host/big.gif");
		note.put("j", 3);
		resolver.insert(table(PictureProviderContract.tableNameBase), note);
		ContentValues state = new ContentValues();
		state.put("a", "501");
		state.put("b", "9");
		state.put("c", 1);
		resolver.insert(table(PictureProviderContract.collectTable), state);

		// The tab 1 query of NoteLoadTask, for user 9.
		String tables = "(" + PictureProviderContract.tableNameBase + " inner join " + PictureProviderContract.tableNameRelation
				+ " on " + PictureProviderContract.columnNoteKey + " = " + PictureProviderContract.columnRelationKey + ")"
				+ " left join " + PictureProviderContract.tableNameCollect + " on " + PictureProviderContract.columnCollectKey
				+ " = " + PictureProviderContract.columnCollectNoteId + " and 9 = " + PictureProviderContract.columnCollectUserId;
		Cursor c = provider.queryTable(tables, ColumnIndex.FIRST_COLUMN_NAMES, null, null,
				PictureProviderContract.columnSortKey + " desc");
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("501", c.getString(1));
		assertEquals("nick", c.getString(3));
		assertEquals("avatar.png", c.getString(4));
		assertEquals(1400000000000L, c.getLong(5));
		assertEquals("hello", c.getString(6));
		assertEquals("http://host/big.gif", c.getString(7));
		assertEquals(3, c.getInt(8));
		assertEquals(1, c.getInt(12));
		c.close();
	}

	@Test
	public void queryByUriAnswersFromTheTableItNames() {
		ContentValues note = new ContentValues();
		note.put("a", "42");
		note.put("b", "7");
		Uri inserted = resolver.insert(table(PictureProviderContract.TAB2_NOTE_TABLE), note);
		assertTrue(ContentUris.parseId(inserted) > 0);

		Uri byId = ContentUris.withAppendedId(MainProvider.CONTENT_URI, PictureProviderContract.tableIdE);
		Cursor c = resolver.query(byId, new String[] { "a" }, "b = ?", new String[] { "7" }, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("42", c.getString(0));
		c.close();
		c = resolver.query(table(PictureProviderContract.tableNameBase), null, null, null, null);
		assertEquals(0, c.getCount());
		c.close();
	}
}
