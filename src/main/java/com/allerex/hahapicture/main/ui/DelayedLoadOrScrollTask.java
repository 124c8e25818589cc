/*
 * Runs after a second-tab refresh. If the toast layout holds messages, it animates the handler's
 * toastMessage, read at run time; otherwise it shows the constructor's text through showTimeText.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.util.AnimationHelper;

class DelayedLoadOrScrollTask implements Runnable {

    final RandomPictureHandler handler;

    final String text;

    DelayedLoadOrScrollTask(RandomPictureHandler handler, String text) {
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
