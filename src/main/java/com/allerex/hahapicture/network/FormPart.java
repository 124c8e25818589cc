package com.allerex.hahapicture.network;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * One part of a multipart/form-data body. On the wire a part is
 * "--boundary\r\n", its header lines each ending in "\r\n", an empty line, the data and "\r\n".
 * Header text is sent as UTF-8.
 */
public abstract class FormPart {

	static final String CRLF = "\r\n";

	protected final String name;

	protected FormPart(String name) {
		this.name = name;
	}

	/** The header lines after the Content-Disposition one, each ending in CRLF. */
	protected abstract String getExtraHeaders();

	/** The file name for Content-Disposition, or null for none. */
	protected String getFileName() {
		return null;
	}

	protected abstract long getDataLength();

	protected abstract void writeData(OutputStream out) throws IOException;

	byte[] getHeader(String boundary) throws UnsupportedEncodingException {
		StringBuilder header = new StringBuilder();
		header.append("--").append(boundary).append(CRLF);
		header.append("Content-Disposition: form-data; name=\"").append(name).append('"');
		if (getFileName() != null) {
			header.append("; filename=\"").append(getFileName()).append('"');
		}
		header.append(CRLF);
		header.append(getExtraHeaders());
		header.append(CRLF);
		return header.toString().getBytes("UTF-8");
	}

	long getLength(String boundary) throws UnsupportedEncodingException {
		return getHeader(boundary).length + getDataLength() + CRLF.length();
	}

	void writeTo(OutputStream out, String boundary) throws IOException {
		out.write(getHeader(boundary));
		writeData(out);
		out.write(CRLF.getBytes("US-ASCII"));
	}
}
