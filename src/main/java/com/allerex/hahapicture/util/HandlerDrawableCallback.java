/*
 * Forwards each loaded drawable to a Handler as message code 1, the same code ImageLoader's decode
 * methods send; the url argument is dropped, and with a null handler nothing is sent.
 */
package com.allerex.hahapicture.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

class HandlerDrawableCallback
  implements DrawableCallback
{
  final ImageLoader imageLoader;
  final Handler handler;

  HandlerDrawableCallback(ImageLoader imageLoader, Handler handler)
  {
    this.imageLoader = imageLoader;
    this.handler = handler;
  }

  @Override
  public void onLoaded(Drawable drawable, String url)
  {
    if (this.handler != null)
      this.handler.sendMessage(this.handler.obtainMessage(1, drawable));
  }
}
