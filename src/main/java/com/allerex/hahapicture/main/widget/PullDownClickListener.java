/*
 * A click handler that starts one load-more: it sets isLoadingMore, shows the footer progress,
 * hides the footer text and calls listener.onLoadMore. Code 5 in PullDownHandler clears the flag,
 * which lets the next click through.
 */
package com.allerex.hahapicture.main.widget;

import android.view.View;

class PullDownClickListener implements View.OnClickListener {

    final PullDownView pullDownView;

    PullDownClickListener(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public void onClick(View arg0) {
        // 正在加载，不用继续
        if (!pullDownView.isLoadingMore) {
            pullDownView.isLoadingMore = true;
            pullDownView.footerProgress.setVisibility(View.VISIBLE);
            pullDownView.footerText.setVisibility(View.GONE);
            pullDownView.listener.onLoadMore();

        }
    }

}
