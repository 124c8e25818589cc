/*
 * Shows the handler's current toastText as an animated tip once code 9's delay ends. The display
 * depends on whether the scroll tip layout has children.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.util.AnimationHelper;

class ClassifyTipRetryRunnable implements Runnable {

    final ClassifyHandler handler;

    ClassifyTipRetryRunnable(ClassifyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // With children, the text is shown and then hidden alongside permanentText.
        if (handler.activity.scrollTipLayout.getChildCount() > 0) {
            AnimationHelper.showTextAndHide(handler.activity, handler.activity.marqueeText,
                    handler.toastText, handler.activity.permanentText);
        } else {
            AnimationHelper.showTextLong(handler.activity,
                    handler.activity.marqueeText, handler.toastText);
        }
    }
}
