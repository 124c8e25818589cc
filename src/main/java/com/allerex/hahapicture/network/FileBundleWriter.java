package com.allerex.hahapicture.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.ContentProducer;

/**
 * The body of HttpRequester.uploadFileWithName: the files of dir whose names start with prefix,
 * one after another. It records dir's listing in requester.fileNames, which uploadFileWithName
 * reads to delete the uploaded files, and sends only the first fileCount names of it.
 */
class FileBundleWriter implements ContentProducer {
	final HttpRequester requester;
	final File dir;
	final int fileCount;
	final String prefix;
	final String path;

	FileBundleWriter(HttpRequester requester, File dir, int fileCount, String prefix, String path) {
		this.requester = requester;
		this.dir = dir;
		this.fileCount = fileCount;
		this.prefix = prefix;
		this.path = path;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		requester.fileNames = dir.list();
		byte[] buffer = new byte[8192];
		for (int i = 0; i < fileCount && i < requester.fileNames.length; i++) {
			String fileName = requester.fileNames[i];
			if (!fileName.startsWith(prefix)) {
				continue;
			}
			InputStream in = new FileInputStream(path + fileName);
			try {
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				in.close();
			}
		}
		out.flush();
	}
}
