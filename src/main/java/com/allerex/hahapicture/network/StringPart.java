/*
 * Encodes a text form field to bytes once, in the constructor, so getDataLength and writeData both
 * use that one array.
 */
package com.allerex.hahapicture.network;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A text field: "Content-Type: text/plain; charset=<charset>" and the value in that charset
 * (UTF-8 when none is given).
 */
public class StringPart extends FormPart {

	private final String charset;
	private final byte[] data;

	public StringPart(String name, String value, String charset) throws UnsupportedEncodingException {
		super(name);
		this.charset = charset;
		// String.valueOf turns a null value into the text "null". An unknown charset fails here
		// with UnsupportedEncodingException.
		this.data = String.valueOf(value).getBytes(charset);
	}

	public StringPart(String name, String value) throws UnsupportedEncodingException {
		this(name, value, "UTF-8");
	}

	@Override
	protected String getExtraHeaders() {
		return "Content-Type: text/plain; charset=" + charset + CRLF;
	}

	@Override
	protected long getDataLength() {
		return data.length;
	}

	@Override
	protected void writeData(OutputStream out) throws IOException {
		out.write(data);
	}
}
