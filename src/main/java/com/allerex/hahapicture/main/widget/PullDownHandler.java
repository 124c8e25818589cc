/*
 * Applies PullDownView state changes on this handler's looper, keyed by msg.what, so timer threads
 * such as ScrollBackTask and ScrollToRefreshTask change views only by sending codes. 0 shows the
 * refreshing header at full height, 1 collapses it back to the pull prompt, 2 shows refreshing and
 * calls onRefresh, 3 shows completion and starts UpdateCompleteTask, 4 applies currentHeight, 5
 * ends a load-more, and 6 puts the footer back and collapses the header.
 */
package com.allerex.hahapicture.main.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.allerex.hahapicture.R;

import java.util.Date;
import java.util.Timer;

class PullDownHandler extends Handler {
    final PullDownView pullDownView;

    PullDownHandler(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The refreshing layout at full headerHeight with the footer removed; unlike code 2,
            // it does not call the listener.
            case 0: {
                pullDownView.setHeaderHeight(PullDownView.headerHeight);
                pullDownView.headerProgress.setVisibility(View.VISIBLE);
                pullDownView.headerText.setText(R.string.pull_to_refresh_refreshing_label);
                pullDownView.headerText.setVisibility(View.INVISIBLE);
                pullDownView.headerTimeText.setText("更新于：" + PullDownView.dateFormat.format(new Date(System.currentTimeMillis())));
                pullDownView.headerTimeText.setVisibility(View.GONE);
                pullDownView.listView.removeFooterView(pullDownView.footerView);
                pullDownView.footerView.setVisibility(View.GONE);
                break;
            }
            case 1: {
                // Height written into the params directly rather than through setHeaderHeight;
                // updateHeader runs after the texts are reset.
                pullDownView.headerParams.height = 0;
                pullDownView.headerProgress.setVisibility(View.GONE);
                pullDownView.headerText.setText("下拉可以刷新");
                pullDownView.headerText.setVisibility(View.VISIBLE);
                pullDownView.headerTimeText.setText("更新于：" + PullDownView.dateFormat.format(new Date(System.currentTimeMillis())));
                pullDownView.headerTimeText.setVisibility(View.GONE);
                pullDownView.updateHeader();
                break;
            }
            // Sent by ScrollToRefreshTask once the header has shrunk to headerHeight; this is the
            // only code here that calls onRefresh.
            case 2: {
                pullDownView.headerProgress.setVisibility(View.VISIBLE);
                pullDownView.headerText.setText(R.string.pull_to_refresh_refreshing_label);
                pullDownView.headerText.setVisibility(View.INVISIBLE);
                pullDownView.headerTimeText.setText("更新于：" + PullDownView.dateFormat.format(new Date(System.currentTimeMillis())));
                pullDownView.headerTimeText.setVisibility(View.GONE);
                pullDownView.listView.removeFooterView(pullDownView.footerView);
                pullDownView.footerView.setVisibility(View.GONE);
                pullDownView.listener.onRefresh();
                break;
            }
            case 3: {
                // Cleared here so that the next pull that reaches headerHeight can start a new
                // refresh.
                pullDownView.isRefreshing = false;
                pullDownView.headerProgress.setVisibility(View.GONE);
                pullDownView.headerText.setText("");
                pullDownView.headerText.setVisibility(View.VISIBLE);
                pullDownView.headerTimeText.setText("更新完毕！");
                pullDownView.headerTimeText.setVisibility(View.GONE);
                // The header is held at full height, then a daemon Timer runs UpdateCompleteTask
                // from now on every 10 ms.
                pullDownView.setHeaderHeight(PullDownView.headerHeight);
                (new Timer(true)).scheduleAtFixedRate(new UpdateCompleteTask(pullDownView), 0, 10);
                break;
            }
            case 4: {
                // One animation frame: the height comes from currentHeight, which the timer tasks
                // lower by 10 on each run.
                pullDownView.setHeaderHeight(pullDownView.currentHeight);
                break;
            }
            case 5: {
                // Clearing isLoadingMore lets PullDownClickListener start another load-more.
                pullDownView.isLoadingMore = false;
                pullDownView.footerText.setText("上拉加载更多");
                pullDownView.footerText.setVisibility(View.VISIBLE);
                pullDownView.footerProgress.setVisibility(View.GONE);
                break;
            }
            case 6: {
                pullDownView.footerState = 0;
                // Taken out first: a second message 6 with no removal between would put the same
                // view in the list twice, and the list throws when it lays both out.
                pullDownView.listView.removeFooterView(pullDownView.footerView);
                pullDownView.listView.addFooterView(pullDownView.footerView);
                pullDownView.footerView.setVisibility(View.VISIBLE);
                // After the footer is back, the header collapses to 0 and updateHeader runs.
                pullDownView.setHeaderHeight(0);
                pullDownView.updateHeader();
                break;
            }
        }
    }
}
