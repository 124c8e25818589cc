/*
 * Relays ProgressListener events from UrlDownloadRunnable's download to that runnable's handler:
 * code 8 with current and total in arg1 and arg2, code 7 with an Integer in obj, code 9 with a
 * length in arg1. ProgressMessageHandler reads exactly these fields, so a field change must match
 * there.
 */
package com.allerex.hahapicture.util;

import android.os.Message;

class ProgressCallbackAdapter
  implements ProgressListener
{
  final UrlDownloadRunnable downloadRunnable;

  ProgressCallbackAdapter(UrlDownloadRunnable downloadRunnable)
  {
    this.downloadRunnable = downloadRunnable;
  }

  @Override
  public Boolean isCached(int current, int total)
  {
    Message message = this.downloadRunnable.handler.obtainMessage(8);
    message.arg1 = current;
    message.arg2 = total;
    this.downloadRunnable.handler.sendMessage(message);
    return Boolean.valueOf(false);
  }

  @Override
  public void onProgress(int progress)
  {
    Message message = this.downloadRunnable.handler.obtainMessage(7);
    message.obj = Integer.valueOf(progress);
    this.downloadRunnable.handler.sendMessage(message);
  }

  @Override
  public void onError(int length)
  {
    Message message = this.downloadRunnable.handler.obtainMessage(9);
    message.arg1 = length;
    this.downloadRunnable.handler.sendMessage(message);
  }
}
