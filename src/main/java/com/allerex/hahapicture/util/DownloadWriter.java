/*
 * Receives transfer events from HttpRequester and writes each chunk to a RandomAccessFile, turning
 * the events into TaskCallback calls. The announced size goes to onStart, each chunk to onProgress
 * with the running byte count, and the end to onFinish with that size. The counters live in this
 * object, so one writer serves one file.
 */
package com.allerex.hahapicture.util;

import com.allerex.hahapicture.network.TransferCallback;

import java.io.IOException;
import java.io.RandomAccessFile;

class DownloadWriter implements TransferCallback {
    final RandomAccessFile file;// 随机文件对象
    final TaskCallback callback;// 回调器
    int written; // 写到文件的位置
    int total; // 任务的总数
    final AsyncImageLoader3 loader;

    DownloadWriter(AsyncImageLoader3 loader, RandomAccessFile file,
            TaskCallback cb) {
        this.loader = loader;
        this.file = file;
        this.callback = cb;
        written = 0;
        total = 0;
    }

    @Override
    public void onStart() {
        try {
            // Rewinding and zeroing the counters at every transfer start makes a restarted
            // transfer write from the first byte instead of appending, and restarts the progress
            // count.
            file.seek(0);// 将文件的偏移量设置为0
            written = 0;// 清除已经写入文件的字节数
            total = 0; // 清除任务的总数
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void reportProgress(int total) {
        this.total = total;
        // The total size is passed on through onStart.
        callback.onStart(total);

    }

    @Override
    public boolean handleChunk(byte[] chunk, int length) {
        // The result is true only when the write fails.
        boolean error = false;
        try {
            file.write(chunk, 0, length);
            written += length;
            // written is cumulative. After chunks of 4096 and 1000 bytes, onProgress gets (5096,
            // total).
            callback.onProgress(written, total);
        } catch (IOException ioEx) {
            error = true;
        }

        return error;
    }

    @Override
    public void onFinish() {
        callback.onFinish(total);
    }

}
