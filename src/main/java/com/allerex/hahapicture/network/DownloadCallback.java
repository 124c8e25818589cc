package com.allerex.hahapicture.network;

/**
 * The keyed form of TransferCallback that RangedDownloader reports to; each call carries the key
 * given to RangedDownloader.download. reportError receives the content length, saveChunk returns
 * true when the chunk could not be stored, notifyStart runs before each retry and notifyDone
 * after success.
 */
public interface DownloadCallback {
	void reportError(int total, String key);

	void notifyStart(String key);

	boolean saveChunk(byte[] buffer, int length, String key);

	void notifyDone(String key);
}
