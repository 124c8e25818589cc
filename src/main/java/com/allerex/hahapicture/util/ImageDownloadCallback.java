/*
 * Turns ImageCallback events from a download into Handler messages, most of them carrying a Bundle
 * with the url under "imgUrl": code 3 with "currentLength" for bytes written so far, 4 with
 * "totalLength", 6 with a length on error, and 1 with a finished drawable.
 */
package com.allerex.hahapicture.util;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ImageDownloadCallback
  implements ImageCallback
{
  final ImageLoader imageLoader;
  final Handler handler;
  final String url;

  ImageDownloadCallback(ImageLoader imageLoader, Handler handler, String url)
  {
    this.imageLoader = imageLoader;
    this.handler = handler;
    this.url = url;
  }

  @Override
  public Boolean isSizeMatch(int currentLength, int totalLength)
  {
    Message message = this.handler.obtainMessage(3);
    Bundle bundle = new Bundle();
    bundle.putLong("currentLength", currentLength);
    bundle.putString("imgUrl", this.url);
    message.obj = bundle;
    this.handler.sendMessage(message);
    return Boolean.valueOf(false);
  }

  @Override
  public void onProgress(int totalLength)
  {
    Message message = this.handler.obtainMessage(4);
    Bundle bundle = new Bundle();
    bundle.putLong("totalLength", totalLength);
    bundle.putString("imgUrl", this.url);
    message.obj = bundle;
    this.handler.sendMessage(message);
  }

  @Override
  public void onDrawable(Drawable drawable)
  {
    if (this.handler != null)
      this.handler.sendMessage(this.handler.obtainMessage(1, drawable));
  }

  @Override
  public void onError(int currentLength)
  {
    Message message = this.handler.obtainMessage(6);
    Bundle bundle = new Bundle();
    bundle.putLong("currentLength", currentLength);
    bundle.putString("imgUrl", this.url);
    message.obj = bundle;
    this.handler.sendMessage(message);
  }
}
