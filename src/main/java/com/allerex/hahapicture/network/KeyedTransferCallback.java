/*
 * Passes each TransferCallback call from HttpRequester.downloadRetry on to a DownloadCallback,
 * adding the key given to the constructor, so one DownloadCallback can tell its downloads apart.
 */
package com.allerex.hahapicture.network;

/**
 * Hands each TransferCallback call on to a DownloadCallback together with the download's key.
 */
class KeyedTransferCallback implements TransferCallback {
	final DownloadCallback callback;
	final String key;

	KeyedTransferCallback(DownloadCallback callback, String key) {
		this.callback = callback;
		this.key = key;
	}

	@Override
	public void onStart() {
		callback.notifyStart(key);
	}

	@Override
	public void reportProgress(int total) {
		// The content length, negative when unknown, goes to reportError as its total argument.
		callback.reportError(total, key);
	}

	@Override
	public boolean handleChunk(byte[] buffer, int length) {
		return callback.saveChunk(buffer, length, key);
	}

	@Override
	public void onFinish() {
		callback.notifyDone(key);
	}
}
