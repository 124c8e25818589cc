/*
 * Touch listener that tints the register activity's action button while it is pressed and restores
 * white on release or cancel.
 */
package com.allerex.hahapicture.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.allerex.hahapicture.R;

class TitleTouchListener implements View.OnTouchListener {
    final HaHaBaseRegisterActivity activity;

    TitleTouchListener(HaHaBaseRegisterActivity activity2) {
        activity = activity2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
        case MotionEvent.ACTION_DOWN:
            activity.actionButton.setTextColor(activity.getResources().getColor(R.color.haha_title_action_press_down));
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            activity.actionButton.setTextColor(activity.getResources().getColor(R.color.white));
            break;
    }
    // Returning false leaves the event unconsumed, so the view's own handling, including its click
    // listener, still runs. ACTION_MOVE changes nothing, so the pressed color stays until up or
    // cancel.
    return false;
    }

}
