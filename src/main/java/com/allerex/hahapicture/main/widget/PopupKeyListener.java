/*
 * Handles only the menu key on the popup content and toggles menuPressed on each call: when the
 * flag is already set it dismisses the window and clears it. onKey receives both key-down and
 * key-up and the action is not checked, so a single press sets the flag on down and dismisses on
 * up.
 */
package com.allerex.hahapicture.main.widget;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {

    final PopDownMenu popup;

    PopupKeyListener(PopDownMenu popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean retValue = false;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (popup.menuPressed) {
                popup.popupWindow.dismiss();
                popup.menuPressed = false;
            } else {
                popup.menuPressed = true;
            }

            retValue = true;
        }
        return retValue;
    }
}
