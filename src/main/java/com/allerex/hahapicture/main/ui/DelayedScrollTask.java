/*
 * Posted 500 ms after the second tab's first successful load; shows the given text in the
 * temporary toast view through AnimationHelper.showTimeText.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.util.AnimationHelper;

class DelayedScrollTask implements Runnable {

    final RandomPictureHandler handler;

    final String text;

    DelayedScrollTask(RandomPictureHandler handler, String text) {
        this.handler = handler;
        this.text = text;
    }

    @Override
    public void run() {
        AnimationHelper.showTimeText(handler.activity, handler.activity.tempToastText, text);
    }
}
