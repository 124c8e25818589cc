/*
 * A TimerTask that shrinks the header by 10 px per run through code 4 until it reaches
 * headerHeight, then starts a refresh; it cancels at once when cancelAutoScroll is set.
 */
package com.allerex.hahapicture.main.widget;

import java.util.TimerTask;

class ScrollToRefreshTask extends TimerTask {
    final PullDownView pullDownView;

    ScrollToRefreshTask(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public void run() {
        if (pullDownView.cancelAutoScroll) {
            cancel();
            return;
        }

        // about to update the UI thread
        pullDownView.currentHeight -= 10;
        // For example, with headerHeight 100, a currentHeight of 125 steps to 115, then 105, then
        // 95, which is clamped to 100 before refreshing.
        if (pullDownView.currentHeight > PullDownView.headerHeight) {
            pullDownView.handler.sendEmptyMessage(4);
        } else {
            pullDownView.currentHeight = PullDownView.headerHeight;
            pullDownView.handler.sendEmptyMessage(4);
            // isRefreshing is set here on the timer thread and cleared by code 3, so a pull that
            // ends during a refresh does not send code 2 again.
            if (!pullDownView.isRefreshing) {
                pullDownView.isRefreshing = true;
                pullDownView.handler.sendEmptyMessage(2);
            }
            cancel();
        }
    }
}
