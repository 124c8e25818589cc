package com.allerex.hahapicture.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

	@Test
	public void firstRunLastsUntilMarkedDone() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(AppPrefs.isFirstRun(context));
		AppPrefs.markFirstRunDone(context, true);
		assertFalse(AppPrefs.isFirstRun(context));
	}
}
