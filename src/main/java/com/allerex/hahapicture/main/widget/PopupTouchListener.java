/*
 * A touch interceptor that dismisses the popup on ACTION_OUTSIDE and consumes that event; any
 * other event returns false so the window handles it normally.
 */
package com.allerex.hahapicture.main.widget;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    final PopDownMenu popup;

    PopupTouchListener(PopDownMenu popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.popupWindow.dismiss();
            return true;
        }

        return false;
    }

}
