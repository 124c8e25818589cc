/*
 * Builds the request body from FormParts. Each part writes its own boundary line, headers, data
 * and trailing CRLF, and the entity adds the closing line. getContentLength adds up the same
 * pieces that writeTo sends, so the declared length matches the bytes written.
 */
package com.allerex.hahapicture.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.params.HttpParams;

/**
 * A multipart/form-data body (RFC 2388) made of the given parts in order, under a random
 * boundary, and closed by "--boundary--\r\n". The length is known in advance, and the body can
 * be written again for a retry.
 */
public class MultipartEntity extends AbstractHttpEntity {

	private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();

	private final FormPart[] parts;
	private final String boundary;

	public MultipartEntity(FormPart[] parts, HttpParams params) {
		this.parts = parts;
		Random random = new Random();
		StringBuilder builder = new StringBuilder();
		// Thirty characters, each picked from the 64 in BOUNDARY_CHARS, chosen once so every write
		// and every length count use the same boundary.
		for (int i = 0; i < 30; i++) {
			builder.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
		}
		this.boundary = builder.toString();
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public long getContentLength() {
		try {
			long length = 0;
			for (FormPart part : parts) {
				length += part.getLength(boundary);
			}
			return length + getEnd().length;
		} catch (IOException e) {
			// A part whose header cannot be encoded yields -1, which HttpClient treats as an
			// unknown length.
			return -1;
		}
	}

	@Override
	public InputStream getContent() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Builds the whole body in memory on each call, file parts included.
		writeTo(out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		for (FormPart part : parts) {
			part.writeTo(out, boundary);
		}
		out.write(getEnd());
		out.flush();
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	private byte[] getEnd() throws IOException {
		// With the 30-character boundary this closing line is 2+30+2+2 = 36 bytes.
		return ("--" + boundary + "--" + FormPart.CRLF).getBytes("US-ASCII");
	}
}
