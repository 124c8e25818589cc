/*
 * A TimerTask that lowers currentHeight by 10 px per run and sends code 4 so the header follows on
 * the handler's thread. For example, 35 goes to 25, 15, 5, then -5, which is clamped to 0 with a
 * last code 4 before the task cancels itself. It cancels at once when cancelAutoScroll is set.
 */
package com.allerex.hahapicture.main.widget;

import java.util.TimerTask;

class ScrollBackTask extends TimerTask {
    final PullDownView pullDownView;

    ScrollBackTask(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public void run() {
        if (pullDownView.cancelAutoScroll) {
            cancel();
            return;
        }
        pullDownView.currentHeight -= 10;
        if (pullDownView.currentHeight > 0)
            pullDownView.handler.sendEmptyMessage(4);
        else {
            pullDownView.currentHeight = 0;
            pullDownView.handler.sendEmptyMessage(4);
            cancel();
        }
    }
}
