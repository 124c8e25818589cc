package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.util.AnimationHelper;

/**
 * Picks the message style the same way as ListRefreshRunnable, but resets the tip layout first.
 */
class ListRefreshAfterResetRunnable implements Runnable {

    final MainHandler host;

    final int pageIndex;

    final int loadMode;

    final boolean reverse;

    ListRefreshAfterResetRunnable(MainHandler host, int pageIndex, int loadMode, boolean reverse) {
        this.host = host;
        this.pageIndex = pageIndex;
        this.loadMode = loadMode;
        this.reverse = reverse;
    }

    @Override
    public void run() {
        // The reset runs on every path. This includes an unmatched mode on the first page, which
        // then shows no text at all.
        host.activity.tipLayout.reset();
        if (pageIndex > 0) {
            AnimationHelper.showTextLong(host.activity, host.activity.tipMarqueeText, host.toastMessage);
        } else {
            if (loadMode == 1) {
                AnimationHelper.showTextLong(host.activity, host.activity.tipMarqueeText, host.toastMessage);
            } else if (loadMode == 3) {
                AnimationHelper.showHintWithClick(host.activity, host.activity.tipMarqueeText, host.toastMessage);
            } else if (loadMode == 2) {
                if (!reverse) {
                    AnimationHelper.showTextLong(host.activity, host.activity.tipMarqueeText, host.toastMessage);
                } else {
                    AnimationHelper.showHintWithClick(host.activity, host.activity.tipMarqueeText, host.toastMessage);
                }
            }

        }
    }
}
