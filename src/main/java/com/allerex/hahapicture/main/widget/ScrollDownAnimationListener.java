/*
 * Animation listener for the slide-down of a ScrollTextViewLayout. When the slide starts it shows
 * the next message title, and when the slide ends it schedules the layout's resetRunnable 4000 ms
 * later.
 */
package com.allerex.hahapicture.main.widget;

import android.view.View;
import android.view.animation.Animation;

import java.util.HashMap;

class ScrollDownAnimationListener implements Animation.AnimationListener{

    final ScrollDownTask task;

    ScrollDownAnimationListener(ScrollDownTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        // The index is wrapped first so it stays in range once it has passed the end, e.g. index 3
        // with 3 messages shows message 0; it is then advanced for the next round.
        task.layout.currentIndex = task.layout.currentIndex % task.layout.messages.size();
        HashMap temp_item = (HashMap) task.layout.messages
                .get(task.layout.currentIndex);
        task.layout.titleView.setText((CharSequence) temp_item.get("title"));
        task.layout.titleView.setVisibility(View.VISIBLE);
        task.layout.currentIndex++;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        task.layout.handler.postDelayed(task.layout.resetRunnable, 4000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
