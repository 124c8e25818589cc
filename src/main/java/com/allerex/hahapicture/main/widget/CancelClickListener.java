/*
 * Negative-button listener for NoteActionHelper's confirmation dialog that cancels the dialog and
 * does nothing with its owner.
 */
package com.allerex.hahapicture.main.widget;

import android.content.DialogInterface;

class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final NoteActionHelper owner;

  CancelClickListener(NoteActionHelper owner)
  {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
