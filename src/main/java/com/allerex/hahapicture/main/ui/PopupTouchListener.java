/*
 * Touch handler that dismisses a showing popup and nulls the host's reference, so later checks see
 * no popup. It returns false, so the touch still reaches other handlers.
 */
package com.allerex.hahapicture.main.ui;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

	final NoteActionPopupWindow popupHost;
	
	PopupTouchListener(NoteActionPopupWindow popupHost) {
		this.popupHost = popupHost;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if(popupHost.popupWindow != null && popupHost.popupWindow.isShowing()) {
            popupHost.popupWindow.dismiss();
            popupHost.popupWindow = null;
        }
		return false;
	}

}
