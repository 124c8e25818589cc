package com.allerex.hahapicture.network;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

	@After
	public void clearServer() {
		System.clearProperty(HttpRequester.SERVER_PROPERTY);
	}

	@Test
	public void serverSettingWhenSetReplacesSchemeHostAndPortOfHttpUrls() {
		System.setProperty(HttpRequester.SERVER_PROPERTY, "http://127.0.0.1:8080/");
		assertEquals("http://127.0.0.1:8080/my_service/user/12?a=1",
				HttpRequester.rewriteUrl("https://www.photo-service.example/my_service/user/12?a=1"));
		assertEquals("http://127.0.0.1:8080?x=y", HttpRequester.rewriteUrl("http://host.example:81?x=y"));
		assertEquals("http://127.0.0.1:8080", HttpRequester.rewriteUrl("http://host.example"));
		assertEquals("file:///sdcard/a.jpg", HttpRequester.rewriteUrl("file:///sdcard/a.jpg"));

		System.clearProperty(HttpRequester.SERVER_PROPERTY);
		assertEquals("https://www.photo-service.example/my_service/user/12",
				HttpRequester.rewriteUrl("https://www.photo-service.example/my_service/user/12"));
	}
}
