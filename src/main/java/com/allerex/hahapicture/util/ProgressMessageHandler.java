/*
 * Handler bound to the creating thread's Looper that turns codes 7 to 10, sent by
 * ProgressCallbackAdapter, UrlDownloadRunnable and loadUrlWithListener, into ProgressCallback
 * calls tagged with its url; other codes are ignored.
 */
package com.allerex.hahapicture.util;

import android.os.Handler;
import android.os.Message;

class ProgressMessageHandler extends Handler
{
  final ImageLoader imageLoader;
  final ProgressCallback callback;
  final String url;

  ProgressMessageHandler(ImageLoader imageLoader, ProgressCallback callback, String url)
  {
    this.imageLoader = imageLoader;
    this.callback = callback;
    this.url = url;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 7:
    {
      // obj must be an Integer; loadUrlWithListener sends a boxed 100 and ProgressCallbackAdapter
      // a boxed progress value.
      int progress = ((Integer)message.obj).intValue();
      this.callback.onProgress(progress, this.url);
      break;
    }
    case 8:
    {
      int current = message.arg1;
      int total = message.arg2;
      this.callback.verify(current, total, this.url);
      break;
    }
    case 9:
    {
      int length = message.arg1;
      this.callback.onError(length, this.url);
      break;
    }
    case 10:
    {
      String path = (String)message.obj;
      this.callback.onFileReady(path, this.url);
      break;
    }
    default:
      break;
    }
  }
}
