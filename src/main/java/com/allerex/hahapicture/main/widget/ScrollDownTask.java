/*
 * Runnable that slides the whole layout down into place from titleHeight below, over
 * layout.duration, while ScrollDownAnimationListener swaps in the next title.
 */
package com.allerex.hahapicture.main.widget;

import android.view.animation.TranslateAnimation;

class ScrollDownTask implements Runnable {

    final ScrollTextViewLayout layout;

    ScrollDownTask(ScrollTextViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {

        // With fewer than two messages there is nothing to rotate, so no animation starts.
        if (layout.messages.size() >= 2) {
            TranslateAnimation shift = new TranslateAnimation(0, 0,
                    layout.titleHeight, 0);
            shift.setDuration(layout.duration);
            shift.setAnimationListener(new ScrollDownAnimationListener(this));
            layout.startAnimation(shift);
        }
    }
}
