package com.allerex.hahapicture.main.widget;

import java.util.TimerTask;

/**
 * After a refresh, closes the header 10 px per tick from where it stands, then sends message 6,
 * which gives the footer back. A touch does not stop it.
 */
class UpdateCompleteTask extends TimerTask {
    final PullDownView pullDownView;

    UpdateCompleteTask(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public void run() {
        pullDownView.currentHeight -= 10;
        if (pullDownView.currentHeight > 0) {
            pullDownView.handler.sendEmptyMessage(4);
        } else {
            pullDownView.currentHeight = 0;
            pullDownView.handler.sendEmptyMessage(6);
            cancel();
        }
    }
}
