package com.allerex.hahapicture.network;

import android.content.Context;

import com.allerex.hahapicture.error.ErrorCode;

/**
 * Downloads one URL through HttpRequester.downloadRetry, with up to three attempts. The keyed
 * form passes the key back on every DownloadCallback call. Read getStatus after download.
 */
public class RangedDownloader {

	private final HttpRequester requester;

	public RangedDownloader(Context context, String url) {
		this.requester = new HttpRequester(context, url);
	}

	public void download(TransferCallback callback) {
		requester.downloadRetry(callback);
	}

	public void download(DownloadCallback callback, String key) {
		requester.downloadRetry(new KeyedTransferCallback(callback, key));
	}

	public ErrorCode getStatus() {
		return requester.getStatus();
	}
}
