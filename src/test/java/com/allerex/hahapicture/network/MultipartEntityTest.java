package com.allerex.hahapicture.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.http.params.BasicHttpParams;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultipartEntityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void bodyHoldsEachPartUnderTheBoundary() throws Exception {
		File file = folder.newFile("a.jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write("JPEG".getBytes("US-ASCII"));
		out.close();

		MultipartEntity entity = new MultipartEntity(new FormPart[] {
				new StringPart("title", "hello", "UTF-8"), new FilePart("files[]", file) },
				new BasicHttpParams());
		String contentType = entity.getContentType().getValue();
		assertTrue(contentType.startsWith("multipart/form-data; boundary="));
		String boundary = contentType.substring(contentType.indexOf('=') + 1);

		ByteArrayOutputStream body = new ByteArrayOutputStream();
		entity.writeTo(body);
		String expected = "--" + boundary + "\r\n"
				+ "Content-Disposition: form-data; name=\"title\"\r\n"
				+ "Content-Type: text/plain; charset=UTF-8\r\n"
				+ "\r\n"
				+ "hello\r\n"
				+ "--" + boundary + "\r\n"
				+ "Content-Disposition: form-data; name=\"files[]\"; filename=\"a.jpg\"\r\n"
				+ "Content-Type: application/octet-stream\r\n"
				+ "\r\n"
				+ "JPEG\r\n"
				+ "--" + boundary + "--\r\n";
		assertEquals(expected, body.toString("UTF-8"));
		assertEquals(body.size(), entity.getContentLength());
	}

	@Test(expected = FileNotFoundException.class)
	public void missingFileIsRefused() throws Exception {
		new FilePart("files[]", new File(folder.getRoot(), "none.jpg"));
	}
}
