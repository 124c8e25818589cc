/*
 * Support-button click handler that dismisses the popup, then forwards the click to onActionClick
 * when the host holds a note.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;

class SupportClickListener3 implements View.OnClickListener {

	final NoteActionPopupWindow popupHost;
	
	SupportClickListener3(NoteActionPopupWindow popupHost) {
		this.popupHost = popupHost;
	}
	
	@Override
	public void onClick(View view) {
		if (popupHost.popupWindow != null) {
            popupHost.popupWindow.dismiss();
        }

        if(popupHost.note != null){
            // A support state of 1 shows the already-supported hint and returns without forwarding
            // the click.
            if (popupHost.note.getSupportState() == 1) {
                Toast.makeText(popupHost.context, R.string.str_hint_already_support, Toast.LENGTH_SHORT).show();
                return;
            }
            popupHost.onActionClick(view);
        }
	}

}
