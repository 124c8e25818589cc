package com.allerex.hahapicture.util;

import android.os.Message;

/**
 * Turns TaskCallback calls into messages. onProgress sends MSG_PROGRESS with arg1 now and arg2
 * total. onStart sends MSG_START with a boxed Integer in obj. onFinish sends MSG_FINISH with
 * arg1.
 */
class DownloadCallback implements TaskCallback {

    final DownloadTask task;

    DownloadCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public Boolean onProgress(int now, int total) {
        Boolean valid = false;
        Message msg = task.handler.obtainMessage(AsyncImageLoader3.MSG_PROGRESS);
        msg.arg1 = now;
        msg.arg2 = total;
        task.handler.sendMessage(msg);
        // Returns false on every call.
        return valid;
    }

    @Override
    public void onStart(int total) {
        Message msg = task.handler.obtainMessage(AsyncImageLoader3.MSG_START);
        msg.obj = total;
        task.handler.sendMessage(msg);
    }

    @Override
    public void onFinish(int total) {
        Message msg = task.handler.obtainMessage(AsyncImageLoader3.MSG_FINISH);
        msg.arg1 = total;
        task.handler.sendMessage(msg);
    }

}
