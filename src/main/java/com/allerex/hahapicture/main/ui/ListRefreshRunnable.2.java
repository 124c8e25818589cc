package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.util.AnimationHelper;

/**
 * Shows host.toastMessage in the tip marquee. Pages after the first, and load mode 1, use the
 * plain long text. Mode 3 uses the clickable hint.
 */
class ListRefreshRunnable implements Runnable {

    final MainHandler host;

    final int pageIndex;

    final int loadMode;

    final boolean reverse;

    ListRefreshRunnable(MainHandler host, int pageIndex, int loadMode, boolean reverse) {
        this.host = host;
        this.pageIndex = pageIndex;
        this.loadMode = loadMode;
        this.reverse = reverse;
    }

    @Override
    public void run() {
        if (pageIndex > 0) {
            AnimationHelper.showTextLong(host.activity, host.activity.tipMarqueeText, host.toastMessage);
        } else {
            if (loadMode == 1) {
                AnimationHelper.showTextLong(host.activity, host.activity.tipMarqueeText, host.toastMessage);
            } else if (loadMode == 3) {
                AnimationHelper.showHintWithClick(host.activity, host.activity.tipMarqueeText, host.toastMessage);
            } else if (loadMode == 2) {
                // In mode 2 the reverse flag picks the style. Any other mode on the first page
                // shows nothing.
                if (!reverse) {
                    AnimationHelper.showTextLong(host.activity, host.activity.tipMarqueeText, host.toastMessage);
                } else {
                    AnimationHelper.showHintWithClick(host.activity, host.activity.tipMarqueeText, host.toastMessage);

                }

            }

        }
    }

}
