/*
 * Dialog button listener that first cancels the dialog and then calls the helper's performAction.
 */
package com.allerex.hahapicture.main.widget;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
    final NoteActionHelper host;

    CancelDismissListener(NoteActionHelper helper) {
        host = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        host.performAction();
    }
}
