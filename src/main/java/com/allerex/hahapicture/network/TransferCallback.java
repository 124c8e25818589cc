package com.allerex.hahapicture.network;

/**
 * Receives a download of HttpRequester.downloadWithCallback: reportProgress gets the content
 * length (negative when unknown), handleChunk each block and returns true when it could not be
 * stored, onStart runs before each retry and onFinish after success.
 */
public interface TransferCallback {
	void onStart();

	void reportProgress(int total);

	boolean handleChunk(byte[] buffer, int length);

	void onFinish();
}
