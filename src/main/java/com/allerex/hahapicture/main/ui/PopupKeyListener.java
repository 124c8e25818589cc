/*
 * Key handler that dismisses a showing popup and nulls the host's reference, so later checks see
 * no popup. It returns false, so the key event still reaches other handlers.
 */
package com.allerex.hahapicture.main.ui;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {

	final NoteActionPopupWindow popupHost;
	
	PopupKeyListener(NoteActionPopupWindow popupHost) {
		this.popupHost = popupHost;
	}
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if(popupHost.popupWindow != null && popupHost.popupWindow.isShowing()) {
            popupHost.popupWindow.dismiss();
            popupHost.popupWindow = null;
        }
        return false;
	}

}
