/*
 * Runnable that slides the whole layout up by titleHeight over layout.duration, with a
 * ScrollEndListener built from this task as the animation listener.
 */
package com.allerex.hahapicture.main.widget;

import android.view.animation.TranslateAnimation;

class ScrollUpTask implements Runnable {

    final ScrollTextViewLayout layout;

    ScrollUpTask(ScrollTextViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Like ScrollDownTask, it does nothing with fewer than two messages.
        if (layout.messages.size() >= 2) {

            TranslateAnimation shift = new TranslateAnimation(0, 0,
                    0, -layout.titleHeight);
            shift.setDuration(layout.duration);
            shift.setAnimationListener(new ScrollEndListener(this));
            layout.startAnimation(shift);
        }
    }
}
