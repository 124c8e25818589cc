/*
 * Runs 150 ms after a short touch from ExitTouchListener. It closes the big picture only if
 * exactly one press happened in that time, then clears the count.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.R;

class ExitRunnable implements Runnable {

    final ExitTouchListener touchListener;

    ExitRunnable(ExitTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        if (touchListener.tapCount == 1) {
            touchListener.activity.finish();
            touchListener.activity.overridePendingTransition(0, R.anim.fade_out);
        }
        touchListener.tapCount = 0;
    }

}
