/*
 * Turns touches into a delayed single-tap exit for HaHaShowBigPictureActivity. Each press raises
 * tapCount, and each short release schedules an ExitRunnable. The runnable closes the screen only
 * if the count is still 1.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class ExitTouchListener implements View.OnTouchListener {

    final HaHaShowBigPictureActivity activity;

    float downX;
    float downY;
    float upX;
    float upY;

    /**
     * Shared with ExitRunnable, which reads it and resets it to 0.
     */
    int tapCount;

    ExitTouchListener(HaHaShowBigPictureActivity activity) {
        this.activity = activity;
        this.tapCount = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            this.tapCount++;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            upY = event.getY();

            // Takes the larger axis distance between press and release. For example, down at
            // (100,100) and up at (110,120) gives 20, which is over 14, so it is not a tap.
            float moved = Math.max(
                    Math.abs(upX - downX),
                    Math.abs(upY - downY));

            // a short movement counts as a tap; a single tap closes the picture
            if (moved > 14) {
                tapCount = 0;
            } else {
                Handler handler = new Handler();
                // A second press within 150 ms lifts tapCount to 2, so the first runnable resets
                // it instead of exiting, and the second runnable then sees 0. A double tap
                // therefore does not close the screen.
                handler.postDelayed(new ExitRunnable(ExitTouchListener.this), 150);
            }
            // Consuming the release keeps it from the view's own onTouchEvent. Other actions
            // return false and still reach that method.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            tapCount = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

        }


        return false;

    }
}
