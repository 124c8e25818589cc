/*
 * Download callback for one URL that writes incoming bytes into the given RandomAccessFile,
 * records {downloaded, progress} pairs in the owner's downloadRanges map under cacheKey, and moves
 * the temp file onto the target file when the download ends. Each callback ignores events whose
 * URL differs from the one given at construction. The byte count starts at totalLength until
 * notifyStart rewinds the file and zeroes both counters. notifyDone removes the map entry and
 * reports the outcome to the listener.
 */
package com.allerex.hahapicture.util;

import com.allerex.hahapicture.network.DownloadCallback;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class DownloadWriter2 implements DownloadCallback {
	final String url;
	final int totalLength;
	final File tempFile;
	final File targetFile;
	final RandomAccessFile randomAccessFile;
	final String cacheKey;
	private int downloaded;
	private int progress;

	final ImageLoader downloader;
	final ProgressListener listener;
	private final String expectedUrl;

	DownloadWriter2(ImageLoader downloader, String url, int totalLength, File tempFile, File targetFile,
			RandomAccessFile randomAccessFile, String cacheKey, ProgressListener listener) {
		this.downloader = downloader;
		this.url = url;
		this.totalLength = totalLength;
		this.tempFile = tempFile;
		this.targetFile = targetFile;
		this.randomAccessFile = randomAccessFile;
		this.cacheKey = cacheKey;
		this.listener = listener;
		this.expectedUrl = url;
		this.downloaded = totalLength;
		this.progress = 0;

	}

	@Override
	public void reportError(int error, String url) {
		if (expectedUrl != null && expectedUrl.equals(url)) {
			progress = error;
			int[] ranges = new int[] { 0, progress };
			if (downloader.downloadRanges != null) {
				downloader.downloadRanges.put(cacheKey, ranges);
			}
			listener.onProgress(error);
		}
	}

	@Override
	public void notifyStart(String url) {
		try {
			if (expectedUrl != null && expectedUrl.equals(url)) {
				randomAccessFile.seek(0);
				downloaded = 0;
				progress = 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean saveChunk(byte[] buf, int chunk, String url) {
		try {
			if (expectedUrl != null && expectedUrl.equals(url)) {
				// When neither the temp file nor the target file exists, the chunk is dropped and
				// true is returned, as on an IOException; false means the chunk was written or
				// ignored.
				if (!tempFile.exists() && !targetFile.exists()) {
					return true;
				}
				randomAccessFile.write(buf, 0, chunk);
				downloaded += chunk;
				int[] ranges = new int[] { downloaded, progress };
				if (downloader.downloadRanges != null) {
					downloader.downloadRanges.put(cacheKey, ranges);
				}
				listener.isCached(downloaded, progress);
			}
		} catch (IOException e) {
			return true;
		}
		return false;
	}

	@Override
	public void notifyDone(String url) {
		if (expectedUrl != null && expectedUrl.equals(url)) {
			String tempPath = targetFile.getPath();
			if (targetFile.exists()) {
				targetFile.delete();
			}
			// If the rename fails, StorageUtils.copyFile is called with the URL and the target
			// path, and the temp file is marked for deletion at JVM exit.
			if (!tempFile.renameTo(targetFile)) {
				StorageUtils.copyFile(this.url, tempPath);
				tempFile.deleteOnExit();
			}

			if (downloader.downloadRanges != null) {
				downloader.downloadRanges.remove(cacheKey);
			}
			// A missing target reports 0; otherwise the last progress value is reported.
			if (!targetFile.exists()) {
				listener.onError(0);
			} else {
				listener.onError(progress);
			}

		}
	}

}
