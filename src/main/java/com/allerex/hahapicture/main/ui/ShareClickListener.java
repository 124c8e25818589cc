/*
 * Closes the note action popup if one is set, even when there is no note. When a note is present,
 * it passes the note and the fixed argument 102 to WXEntryActivity.share.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

import com.allerex.hahapicture.wxapi.WXEntryActivity;

class ShareClickListener implements View.OnClickListener {
    
    final NoteActionPopupWindow shareDialog;
    
    ShareClickListener(NoteActionPopupWindow shareDialog) {
        this.shareDialog = shareDialog;
    }
    
    @Override
    public void onClick(View v) {
        if (shareDialog.popupWindow != null) {
            shareDialog.popupWindow.dismiss();
        }
        if (shareDialog.note != null) {
            WXEntryActivity.share(shareDialog.context, shareDialog.note, 102);
        }
    }
    
}
