package com.allerex.hahapicture.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	private static final String VERSION_JSON = "[{\"verCode\":%d,\"verName\":\"2.0\",\"apkname\":\"hahapicture.apk\","
			+ "\"descriptionArray\":[{\"description\":\"new tabs\"}]}]";

	@Test
	public void onlyAHigherVersionCodeIsAnUpdate() {
		Context context = RuntimeEnvironment.getApplication();
		UpdateManager manager = UpdateManager.getInstance(context);

		assertTrue(manager.parseVersionInfo(String.format(VERSION_JSON, 8), context, 7));
		assertEquals(8, manager.newVerCode);
		assertEquals("2.0", manager.verName);
		assertEquals("hahapicture.apk", manager.apkName);

		assertFalse(manager.parseVersionInfo(String.format(VERSION_JSON, 7), context, 7));
		assertFalse(manager.parseVersionInfo("not json", context, 7));
	}
}
