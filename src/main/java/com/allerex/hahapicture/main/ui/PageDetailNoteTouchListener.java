/*
 * Touch listener that gives the detail screen's title action text the pressed color on touch down.
 * It restores white on release or cancel.
 */
package com.allerex.hahapicture.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.allerex.hahapicture.R;

class PageDetailNoteTouchListener implements View.OnTouchListener {
    final HaHaPageDetailNoteActivity activity;

    PageDetailNoteTouchListener(HaHaPageDetailNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.activity.titleActionText.setTextColor(this.activity.getResources().getColor(R.color.haha_title_action_press_down));
                break;
            }
            case MotionEvent.ACTION_UP:
            // Cancel also restores white, so an aborted touch does not leave the pressed color
            // behind.
            case MotionEvent.ACTION_CANCEL: {
                this.activity.titleActionText.setTextColor(this.activity.getResources().getColor(R.color.white));
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
