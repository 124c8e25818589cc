/*
 * Downloads the update apk on a worker thread. run streams it through HttpRequester, with this
 * object as the TransferCallback writing each chunk to a temporary file, then renames the file.
 * Progress and completion go to UpdateHelper's handler as messages.
 */
package com.allerex.hahapicture.update;

import android.os.Environment;

import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.network.TransferCallback;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * DownloadRunnable for UpdateHelper: downloads the apk through HttpRequester to the file that
 * installApk opens, reporting progress as message 1 and completion as message 2. Cancelling
 * leaves the partial "_tmp" file behind.
 */
class HelperDownloadRunnable implements Runnable, TransferCallback {
	private final UpdateHelper mUpdateHelper;
	private RandomAccessFile output;
	private int total;
	private int written;

	HelperDownloadRunnable(UpdateHelper updateHelper) {
		mUpdateHelper = updateHelper;
	}

	public void run() {
		UpdateHelper.cancelled = false;
		UpdateHelper.downloadProgress = 0;
		// The version name goes before ".apk": apkName "pic.apk" with verName "2.1" gives
		// "pic2.1.apk".
		File apkFile = new File(Environment.getExternalStorageDirectory(),
				mUpdateHelper.apkName.replace(".apk", mUpdateHelper.verName + ".apk"));
		File tempFile = new File(apkFile.getPath() + "_tmp");
		try {
			output = new RandomAccessFile(tempFile, "rw");
			output.setLength(0);
			String url = PictureStore.buildUpdateUrl(mUpdateHelper.context, mUpdateHelper.apkName);
			boolean done = new HttpRequester(mUpdateHelper.context, url).downloadRetry(this);
			output.close();
			// The apk gets its final name only after a complete, uncancelled download, so a
			// partial file never sits under the name installApk opens.
			if (done && !UpdateHelper.cancelled && tempFile.renameTo(apkFile)) {
				mUpdateHelper.updateHandler.sendEmptyMessage(UpdateHelper.MSG_DONE);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		// Empties the file and the byte count at each transfer start, so bytes of an earlier
		// attempt are not kept.
		try {
			output.setLength(0);
			output.seek(0);
			written = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void reportProgress(int total) {
		this.total = total;
	}

	@Override
	public boolean handleChunk(byte[] buffer, int length) {
		if (UpdateHelper.cancelled) {
			return true;
		}
		try {
			output.write(buffer, 0, length);
		} catch (IOException e) {
			return true;
		}
		written += length;
		if (total > 0) {
			// Multiplying as long keeps large files from overflowing: 30,000,000 bytes times 100
			// exceeds the int range. A message is sent only when the whole percent changes.
			int progress = (int) (written * 100L / total);
			if (progress != UpdateHelper.downloadProgress) {
				UpdateHelper.downloadProgress = progress;
				mUpdateHelper.updateHandler.sendEmptyMessage(UpdateHelper.MSG_PROGRESS);
			}
		}
		return false;
	}

	@Override
	public void onFinish() {
	}
}
