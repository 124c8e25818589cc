/*
 * Click handler for a popup's secondary action. It dismisses the popup if there is one, then
 * forwards the click to onActionClick only when the host holds a note.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

class PopupSecondaryClickListener implements View.OnClickListener {

	final NoteActionPopupWindow popupHost;
	
	PopupSecondaryClickListener(NoteActionPopupWindow popupHost) {
		this.popupHost = popupHost;
	}
	
	@Override
	public void onClick(View view) {
		if (popupHost.popupWindow != null) {
            popupHost.popupWindow.dismiss();
        }

        if (popupHost.note != null) {
            popupHost.onActionClick(view);
        }
	}

}
