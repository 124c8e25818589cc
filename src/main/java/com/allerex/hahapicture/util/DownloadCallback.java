package com.allerex.hahapicture.util;

import android.os.Message;

/**
 * Turns TaskCallback calls into messages. checkTask sends MSG_PROGRESS with arg1 now and arg2
 * total. cancelTask sends MSG_START with a boxed Integer in obj. startTask sends MSG_ERROR with
 * arg1.
 */
class DownloadCallback implements TaskCallback {

    final DownloadTask task;

    DownloadCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public Boolean checkTask(int now, int total) {
        Boolean valid = false;
        Message msg = task.handler.obtainMessage(AsyncImageLoader3.MSG_PROGRESS);
        msg.arg1 = now;
        msg.arg2 = total;
        task.handler.sendMessage(msg);
        // Returns false on every call.
        return valid;
    }

    @Override
    public void cancelTask(int imageHash) {
        Message msg = task.handler.obtainMessage(AsyncImageLoader3.MSG_START);
        msg.obj = imageHash;
        task.handler.sendMessage(msg);
    }

    @Override
    public void startTask(int index) {
        Message msg = task.handler.obtainMessage(AsyncImageLoader3.MSG_ERROR);
        msg.arg1 = index;
        task.handler.sendMessage(msg);
    }

}
