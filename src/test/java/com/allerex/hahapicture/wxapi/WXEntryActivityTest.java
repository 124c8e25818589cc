package com.allerex.hahapicture.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void shareTextIsCutToTheByteLimitAndAlwaysEndsWithDots() {
		assertEquals("abc...", WXEntryActivity.truncateToBytes("abc", 512));
		assertNull(WXEntryActivity.truncateToBytes(null, 512));
		assertEquals("", WXEntryActivity.truncateToBytes("", 512));

		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			longText.append('x');
		}
		String cut = WXEntryActivity.truncateToBytes(longText.toString(), 100);
		assertEquals(97 + 3, cut.length());
		assertTrue(cut.endsWith("..."));
	}
}
