/*
 * Downloads the update package on a worker thread into the app's folder on external storage and
 * reports outcomes to the manager's updateHandler by message number instead of touching the UI.
 * Bytes go into a file with a "_tmp" suffix, which is renamed to the final name only when the
 * stream ends or the server answers that the range is already satisfied. The temp file's name and
 * total size are saved in AppPrefs, so a later run can resume it only if it belongs to the same
 * URL and version.
 */
package com.allerex.hahapicture.update;

import android.os.Environment;
import android.os.Message;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

class DownloadRunnable implements Runnable {
	private final UpdateManager mUpdateManager;

	DownloadRunnable(UpdateManager updateManager) {
		mUpdateManager = updateManager;
	}

	public void run() {
		try {
			String absApkUrl = PictureStore.buildUpdateUrl(mUpdateManager.context, mUpdateManager.apkName);

			// Without mounted external storage, message 4 makes the handler show the no-SD-card
			// dialog, and nothing is written.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				mUpdateManager.updateHandler.sendEmptyMessage(4);
				return;
			}
			// The download is tried only when getAvailableSpaceMb returns more than 3; otherwise
			// the else branch posts MSG_ERROR with the not-enough-space text.
			if (PictureStore.getAvailableSpaceMb() > 3) {
				// 保存的文件夹
				String store_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hahapicture/";
				File file = new File(store_dir);
				// 不存在就先创建
				if (!file.exists()) {
					file.mkdirs();
				}

				// The name hashes the URL plus the version name, so a file left by another version
				// is not picked up as this one.
				String tempUpdateFileName = mUpdateManager.apkFileName(absApkUrl, mUpdateManager.verName);

				File updateApkFile = new File(store_dir, tempUpdateFileName);
				File tempApkFile = new File(store_dir, tempUpdateFileName + "_tmp");// 临时文件
				// 已经下载下来了
				if (updateApkFile.exists()) {
					mUpdateManager.updateHandler.sendEmptyMessage(UpdateManager.MSG_DONE);
					return;
				}

				// 1）http get请求方式
				HttpClient client = mUpdateManager.createHttpClient();
				HttpGet get = new HttpGet(HttpRequester.rewriteUrl(absApkUrl));
				long fileLength = -1, downFileLength = -1;
				// Resuming needs a non-empty temp file, a saved name equal to this file name and a
				// saved size above 0; any other case sets both lengths to -1.
				if (tempApkFile.exists() && tempApkFile.length() > 0) {
					// 在标题头中添加标志以进行断点下载处理
					// 判断当前文件是不是之前下载的
					downFileLength = tempApkFile.length();
					String realApkName = AppPrefs.getApkName(mUpdateManager.context);
					if (realApkName == null || !realApkName.equals(tempUpdateFileName)) {
						fileLength = -1;
						downFileLength = -1;
					} else {
						fileLength = AppPrefs.getApkSize(mUpdateManager.context);
						if (fileLength <= 0) {
							fileLength = -1;
						}
					}
				} else {
					fileLength = -1;
					downFileLength = -1;
				}

				// With both lengths known, e.g. 1000000 bytes on disk of 4000000, the header is
				// "bytes=1000000-4000000"; otherwise the temp file is recreated empty and writing
				// starts at byte 0.
				if (downFileLength != -1 && fileLength != -1) {
					get.setHeader("Range", "bytes=" + downFileLength + "-" + fileLength);
				} else {
					tempApkFile.delete();
					tempApkFile.createNewFile();
					downFileLength = -1;
					fileLength = -1;
				}
				// The finally block below closes this file, the response stream and the client's
				// connection manager on each exit from the try, including the early return.
				RandomAccessFile outputStream = new RandomAccessFile(tempApkFile, "rw");
				InputStream inputStream = null;
				try {
				outputStream.seek(downFileLength > 0 ? downFileLength : 0);// 跳过已下载部分字节

				// 显示已经下载好的进度条
				if (downFileLength > 0) {
					// Shows the resumed share before any new byte arrives, e.g. 1000000 of 4000000
					// gives 25.
					mUpdateManager.downloadProgress = (int) (((float) downFileLength / (float) fileLength) * 100);
					mUpdateManager.updateHandler.sendEmptyMessage(UpdateManager.MSG_PROGRESS);
				}
				HttpResponse response = client.execute(get);
				int statusCode = response.getStatusLine().getStatusCode();
				// A 416 when the saved length already reaches the total means the temp file is
				// complete, so it is renamed without reading a body; if the rename fails no
				// message is sent.
				if (statusCode == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE && downFileLength > 0
						&& downFileLength >= fileLength) {
					// 临时文件已下载完整，直接改名
					if (tempApkFile.renameTo(updateApkFile)) {
						mUpdateManager.updateHandler.sendEmptyMessage(UpdateManager.MSG_DONE);
					}
					return;
				}
				// A 200 to a range request means the whole file is coming, so the temp file is
				// truncated and rewritten from 0; any status besides 200 and 206 becomes an
				// IOException and a download-failed error.
				if (statusCode == HttpStatus.SC_OK && downFileLength > 0) {
					// 服务器返回完整文件，从头开始写
					outputStream.setLength(0);
					outputStream.seek(0);
					downFileLength = -1;
				} else if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
					throw new IOException("HTTP " + statusCode);
				}
				HttpEntity entity = response.getEntity();
				inputStream = entity.getContent();
				// 获得文件的长度
				long fullLength = response.getEntity().getContentLength() + (downFileLength > 0 ? downFileLength : 0);
				AppPrefs.setApkSize(mUpdateManager.context, (fullLength > 0 ? fullLength : 0));
				AppPrefs.setApkName(mUpdateManager.context, tempUpdateFileName);
				// 2)以流的方式下载文件
				int readedLength = (int) (downFileLength <= 0 ? 0 : downFileLength), count;
				 byte buf[] = new byte[8192];
				do {
					count = inputStream.read(buf);

					readedLength += count;
					// 实时记录
					int curProgress = (int) ((float) readedLength / (float) fullLength * 100);
					// A progress message goes out while the stored value is 0, then only after a
					// gain of at least 5 points, e.g. 25, 30, 35, which limits handler traffic.
					if (UpdateManager.downloadProgress == 0 || (curProgress - UpdateManager.downloadProgress) >= 5) {
						UpdateManager.downloadProgress = curProgress;
						mUpdateManager.updateHandler.sendEmptyMessage(UpdateManager.MSG_PROGRESS);
					}
					// A read of 0 or fewer bytes ends the stream; MSG_DONE is sent only if the
					// rename to the final name succeeds.
					if (count <= 0) {
						boolean ret = tempApkFile.renameTo(updateApkFile);
						if (ret) {
							mUpdateManager.updateHandler.sendEmptyMessage(UpdateManager.MSG_DONE);
						}
						break;
					}
					outputStream.write(buf, 0, count);

					// The static cancelled flag is checked after each written buffer; stopping
					// here leaves the temp file, name and size saved, so a later run can resume
					// it.
					if (UpdateManager.cancelled)
						break;
				} while (true);

				} finally {
					try {
						outputStream.close();
					} finally {
						if (inputStream != null) {
							inputStream.close();
						}
						client.getConnectionManager().shutdown();
					}
				}
			} else {
				Message msg = mUpdateManager.updateHandler.obtainMessage(UpdateManager.MSG_ERROR);
				msg.obj = mUpdateManager.context.getString(R.string.str_toast_no_enough_space);
				mUpdateManager.updateHandler.sendMessage(msg);
			}

		} catch (MalformedURLException e) {
			// A malformed URL is only printed; no message reaches the handler.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// Other I/O failures, including the status check above, post MSG_ERROR with the
			// download-failed text for the notification and a toast.
			Message msg = mUpdateManager.updateHandler.obtainMessage(UpdateManager.MSG_ERROR);
			msg.obj = mUpdateManager.context.getString(R.string.download_fail);
			mUpdateManager.updateHandler.sendMessage(msg);
		}
	}
}
