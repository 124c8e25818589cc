/*
 * Reports one share of a note to the server on a background thread. On HTTP 200 it broadcasts the
 * note id together with the share number captured at construction. The url field holds the note id
 * used as a path segment; when it is null, the generic share endpoint is posted instead. Failures
 * and non-200 replies are only logged.
 */
package com.allerex.hahapicture.wxapi;

import android.content.Intent;
import android.util.Log;

import com.allerex.hahapicture.network.HttpRequester;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

class ShareCountThread extends Thread {
	final String url;
	final WXEntryActivity activity;
	// Read now: a WeChat reply's onCreate clears WXEntryActivity.shareNum right after onResp.
	final int shareNum = WXEntryActivity.shareNum;

	ShareCountThread(WXEntryActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		String urlStr = null;
		if (url != null)
			urlStr = "http://www.funpics.example/my_service/node/" + url
					+ "/share";
		else
			urlStr = "http://www.funpics.example/my_service/node/share";
		// The address passes through HttpRequester.rewriteUrl before posting, while the log line
		// below shows it before rewriting.
		HttpPost req = new HttpPost(HttpRequester.rewriteUrl(urlStr));
		Log.i("717", "url is " + urlStr);
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(req);
			if (response.getStatusLine().getStatusCode() == 200) {
				Log.i("717", "successful ");
				Intent intent = new Intent(
						"com.hahapicture.Intent.ACTION.SHARENUM");
				intent.putExtra("noteid", url);
				intent.putExtra("sharenum", shareNum);
				Log.i("717", "--sendBroadCast noteId is " + url
						+ " and shareNum is " + shareNum);
				activity.sendBroadcast(intent);
			} else {
				Log.i("717", " not successful ");
			}
		} catch (IOException e) {
			Log.i("717", "failed");
		} finally {
			// Runs on success and failure alike and releases the connections of this per-thread
			// client.
			client.getConnectionManager().shutdown();
		}
	}
}
