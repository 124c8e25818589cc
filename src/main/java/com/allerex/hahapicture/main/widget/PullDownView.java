package com.allerex.hahapicture.main.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allerex.hahapicture.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Timer;

/**
 * Pull-to-refresh list: a header above a ScrollOverListView. A drag down at the top of the list
 * opens the header; released past headerHeight it settles there and calls listener.onRefresh()
 * (ScrollToRefreshTask, message 2), else it closes (ScrollBackTask). The footer loads more on a
 * click, or on a drag up once the list shows its last autoFetchIndex rows. The screen reports the
 * end of each job: finishRefresh (message 3), finishLoadMore (5), notifyLoadComplete (6).
 */
public class PullDownView extends LinearLayout implements ScrollOverCallback {

    static int headerHeight;
    static DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    int currentHeight;
    boolean cancelAutoScroll;
    boolean isRefreshing;
    boolean isLoadingMore;
    /** 0 while the footer is in the list (set by message 6), 1 while it is out. */
    int footerState = 1;
    Handler handler = new PullDownHandler(this);
    PullDownListener listener = new NoOpPullDownListener(this);

    ListView listView;
    View headerView;
    ViewGroup.LayoutParams headerParams;
    View headerProgress;
    TextView headerText;
    TextView headerTimeText;
    View footerView;
    TextView footerText;
    View footerProgress;

    private boolean pulling;
    private boolean autoFetchMore;
    private int autoFetchIndex;

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.pull_down_header_height);
        LayoutInflater inflater = LayoutInflater.from(context);

        headerView = inflater.inflate(R.layout.pull_down_header, this, false);
        headerProgress = headerView.findViewById(R.id.pull_down_header_progress);
        headerText = (TextView) headerView.findViewById(R.id.pull_down_header_text);
        headerTimeText = (TextView) headerView.findViewById(R.id.pull_down_header_time);
        headerParams = headerView.getLayoutParams();
        headerParams.height = 0;
        addView(headerView, headerParams);

        ScrollOverListView list = new ScrollOverListView(context);
        list.setScrollOverCallback(this);
        listView = list;
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Added to the list by message 6, once the first page is in.
        footerView = inflater.inflate(R.layout.pull_down_footer, listView, false);
        footerText = (TextView) footerView.findViewById(R.id.pull_down_footer_text);
        footerProgress = footerView.findViewById(R.id.pull_down_footer_progress);
        footerView.setOnClickListener(new PullDownClickListener(this));
    }

    public void setOnPullDownListener(PullDownListener listener) {
        this.listener = listener;
    }

    public void setPullDownListener(PullDownListener listener) {
        setOnPullDownListener(listener);
    }

    public void setOnRefreshListener(PullDownListener listener) {
        setOnPullDownListener(listener);
    }

    public void setRefreshListener(PullDownListener listener) {
        setOnPullDownListener(listener);
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * With enable, a drag up loads more once the list shows its last index rows (1: the footer).
     */
    public void enableAutoFetchMore(boolean enable, int index) {
        autoFetchMore = enable;
        autoFetchIndex = index;
    }

    public void enableLoadMore(boolean enable, int index) {
        enableAutoFetchMore(enable, index);
    }

    public void setAutoLoadMore(boolean enable, int index) {
        enableAutoFetchMore(enable, index);
    }

    public void setPullEnabled(boolean enable, int index) {
        enableAutoFetchMore(enable, index);
    }

    public void setRefreshEnabled(boolean enable, int index) {
        enableAutoFetchMore(enable, index);
    }

    /**
     * Shows the refreshing header without calling the listener; the caller starts the refresh.
     */
    public void showRefreshing() {
        isRefreshing = true;
        footerState = 1;
        handler.sendEmptyMessage(0);
    }

    public void startRefreshing() {
        showRefreshing();
    }

    public void startRefresh() {
        showRefreshing();
    }

    /** The refresh is over: the header shows it, closes and gives the footer back. */
    public void finishRefresh() {
        handler.sendEmptyMessage(3);
    }

    public void notifyRefreshComplete() {
        finishRefresh();
    }

    public void notifyRefreshFinished() {
        finishRefresh();
    }

    /** Called where the refresh result has arrived (MainHandler). */
    public void resetRefresh() {
        finishRefresh();
    }

    public void finishLoadMore() {
        handler.sendEmptyMessage(5);
    }

    public void notifyLoadMoreComplete() {
        finishLoadMore();
    }

    public void notifyMoreFinished() {
        finishLoadMore();
    }

    public void stopLoadMore() {
        finishLoadMore();
    }

    /** The first page is in: the header is hidden and the footer joins the list. */
    public void notifyLoadComplete() {
        handler.sendEmptyMessage(6);
    }

    public void notifyLoadFinished() {
        notifyLoadComplete();
    }

    public void onLoadFinished() {
        notifyLoadComplete();
    }

    void setHeaderHeight(int height) {
        currentHeight = height;
        headerParams.height = height;
        headerView.setLayoutParams(headerParams);
    }

    /** Applies headerParams and puts the header back to its pull prompt. */
    void updateHeader() {
        headerProgress.setVisibility(View.GONE);
        headerText.setText("下拉可以刷新");
        headerText.setVisibility(View.VISIBLE);
        headerView.setLayoutParams(headerParams);
    }

    @Override
    public boolean canOverScroll(int firstVisibleItem) {
        if (isRefreshing) {
            return false;
        }
        // From here the moves of this gesture open the header (onInterceptTouchAt).
        pulling = true;
        return true;
    }

    @Override
    public boolean canOverScrollBack(int firstVisibleItem) {
        if (autoFetchMore && footerState == 0 && !isLoadingMore && !isRefreshing
                && listView.getLastVisiblePosition() >= listView.getCount() - autoFetchIndex) {
            footerView.performClick();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        // Stops a header that is still moving, so the finger can take it.
        cancelAutoScroll = true;
        pulling = currentHeight > 0 && !isRefreshing;
        return false;
    }

    @Override
    public boolean onInterceptTouchAt(MotionEvent ev, int direction) {
        if (!pulling) {
            return false;
        }
        // The header follows half the finger's way.
        setHeaderHeight(Math.max(0, currentHeight + direction / 2));
        headerText.setText(currentHeight > headerHeight ? "松开可以刷新" : "下拉可以刷新");
        if (currentHeight == 0) {
            pulling = false;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchUp(MotionEvent ev) {
        if (!pulling) {
            return false;
        }
        pulling = false;
        cancelAutoScroll = false;
        if (currentHeight > headerHeight) {
            footerState = 1;
            new Timer(true).scheduleAtFixedRate(new ScrollToRefreshTask(this), 0, 10);
        } else {
            new Timer(true).scheduleAtFixedRate(new ScrollBackTask(this), 0, 10);
        }
        return true;
    }
}
