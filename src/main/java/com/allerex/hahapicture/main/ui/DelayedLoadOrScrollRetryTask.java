/*
 * Runs after a first-tab refresh. If the toast layout holds messages, it passes the handler's
 * toastMessage, read when this runs, to showTextAndHide; otherwise it shows the text fixed at
 * construction.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.util.AnimationHelper;

class DelayedLoadOrScrollRetryTask implements Runnable {

    final RandomPictureHandler handler;

    final String text;

    DelayedLoadOrScrollRetryTask(RandomPictureHandler handler, String text) {
        this.handler = handler;
        this.text = text;
    }

    @Override
    public void run() {
        if (handler.activity.toastLayout.getMessageCount() > 0) {
            AnimationHelper.showTextAndHide(handler.activity, handler.activity.tempToastText, handler.toastMessage, handler.activity.permanentToastText);
        } else {
            AnimationHelper.showTimeText(handler.activity, handler.activity.tempToastText, text);
        }
    }
}
