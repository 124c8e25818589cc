/*
 * Checks that a NoteBean written to a Parcel and read back through CREATOR keeps each value it was
 * given, and that each value can be read through both of its getter names, such as getNoteId and
 * getPostId.
 */
package com.allerex.hahapicture.main.data;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteBeanTest {

	@Test
	public void survivesParcelUnderEveryNameOfItsFields() {
		NoteBean note = new NoteBean();
		note.setNoteId("501");
		note.setImageUrl("http://host/big.gif");
		note.setThumbnailUrl("http://host/mini.jpg");
		note.timestamp = 1400000000000L;
		note.upCount = 4;
		note.actionValue = 1;
		note.updateCollectFlag(-1);

		Parcel parcel = Parcel.obtain();
		note.writeToParcel(parcel, 0);
		// Rewinds the parcel so that createFromParcel reads from the first byte that writeToParcel
		// wrote.
		parcel.setDataPosition(0);
		NoteBean copy = NoteBean.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals("501", copy.getNoteId());
		assertEquals("501", copy.getPostId());
		assertEquals("http://host/big.gif", copy.getBigPic());
		assertEquals("http://host/big.gif", copy.getOriginalUrl());
		assertEquals("http://host/mini.jpg", copy.getLittlePic());
		assertEquals("http://host/mini.jpg", copy.getThumbUrl());
		assertEquals(1400000000000L, copy.getPostTime().longValue());
		assertEquals(4, copy.getPraiseCount().intValue());
		assertEquals(1, copy.getPraiseStatus());
		assertEquals(-1, copy.getCollectState());
		// The comment count was never set, so it must come back as a non-null zero; a null would
		// fail on intValue.
		assertEquals(0, copy.getCommentCount().intValue());
	}
}
