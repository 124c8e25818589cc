/*
 * Worker-thread task that saves the menu's picture with PictureStore. It hands the outcome to the
 * menu's handler, because dialogs and toasts must be shown on the main thread. Success or a false
 * result goes out as message 3 with text; an exception goes out as message 2.
 */
package com.allerex.hahapicture.main.widget;

import android.os.Message;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.util.PictureStore;

class SavePictureTask
  implements Runnable
{
  final BigPicturePopupMenu owner;

  SavePictureTask(BigPicturePopupMenu owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    try
    {
      String gifUrl = owner.gifUrl;
      // A GIF URL is saved when gifUrl ends with "gif", for example "x/1.gif". Otherwise imageUrl
      // is used. A null gifUrl throws here and ends in the catch.
      String url = (gifUrl.endsWith("gif")) ? gifUrl : owner.imageUrl;
      boolean status = PictureStore.savePicture(owner.context, url);
      String text = (status) ? owner.context
        .getString(R.string.str_save_successed) : owner.context
        .getString(R.string.str_save_failed);
      // Message 3 makes MenuHandler dismiss the progress dialog and show this text.
      Message msg = this.owner.handler.obtainMessage(3, text);
      this.owner.handler.sendMessage(msg);
    }
    catch (Exception e)
    {
      // Message 2 only shows a toast in MenuHandler, which does not dismiss the progress dialog.
      Message msg = this.owner.handler.obtainMessage(2, this.owner.context
        .getString(R.string.str_save_failed));
      this.owner.handler.sendMessage(msg);
      e.printStackTrace();
    }
  }
}
