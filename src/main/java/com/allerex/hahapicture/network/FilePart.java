package com.allerex.hahapicture.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file field: filename is the file's own name, "Content-Type: application/octet-stream", and
 * the file's bytes, read anew each time the body is written.
 */
public class FilePart extends FormPart {

	private final File file;

	public FilePart(String name, File file) throws FileNotFoundException {
		super(name);
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		this.file = file;
	}

	@Override
	protected String getFileName() {
		return file.getName();
	}

	@Override
	protected String getExtraHeaders() {
		return "Content-Type: application/octet-stream" + CRLF;
	}

	@Override
	protected long getDataLength() {
		return file.length();
	}

	@Override
	protected void writeData(OutputStream out) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
		}
	}
}
