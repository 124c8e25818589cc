/*
 * Background task queued by loadUrlWithListener: downloads through loadFileFromUrl with progress
 * relayed via ProgressCallbackAdapter, then records the path in savedPaths and posts it as code
 * 10.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class UrlDownloadRunnable
  implements Runnable
{
  final ImageLoader imageLoader;
  final Context context;
  final String url;
  final Handler handler;

  UrlDownloadRunnable(ImageLoader imageLoader, Context context, String url, Handler handler)
  {
    this.imageLoader = imageLoader;
    this.context = context;
    this.url = url;
    this.handler = handler;
  }

  @Override
  public void run()
  {
    String path = this.imageLoader.loadFileFromUrl(this.context, this.url, new ProgressCallbackAdapter(this));
    // A null path, from a download held elsewhere or a failure, sends no code 10 and leaves
    // savedPaths unchanged.
    if (path != null)
    {
      this.imageLoader.savedPaths.put(this.url, path);
      Message message = this.handler.obtainMessage(10);
      message.obj = path;
      this.handler.sendMessage(message);
    }
  }
}
