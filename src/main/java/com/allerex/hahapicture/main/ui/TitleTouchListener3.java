package com.allerex.hahapicture.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.allerex.hahapicture.R;

class TitleTouchListener3 implements View.OnTouchListener {

    final HaHaReviewNoteActivity activity;

    TitleTouchListener3(HaHaReviewNoteActivity activity) {
        this.activity = activity;
    }

    /**
     * Tints the title action while pressed and resets it to white on release. Returning false leaves the
     * event to the view's own handling, so clicks still fire.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.actionView.setTextColor(activity.getResources().getColor(R.color.haha_title_action_press_down));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.actionView.setTextColor(activity.getResources().getColor(R.color.white));
                break;
        }
        return false;
    }
}
