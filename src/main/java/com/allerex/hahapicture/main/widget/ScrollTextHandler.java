/*
 * Handler that turns messages into actions on a ScrollTextViewLayout.
 */
package com.allerex.hahapicture.main.widget;

import android.os.Handler;
import android.os.Message;

class ScrollTextHandler extends Handler {

    final ScrollTextViewLayout layout;

    ScrollTextHandler(ScrollTextViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // The action is chosen by arg1, not by what: 1 starts a scroll, 2 starts a reset, and
        // other values are ignored.
        switch (msg.arg1) {
            case 1:
                layout.startScroll();
                break;
            case 2:
                layout.startReset();
                break;
        }
    }
}
