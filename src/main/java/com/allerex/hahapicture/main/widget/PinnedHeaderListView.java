/*
 * ListView that draws a pinned header view and a pinned footer view over its rows. The adapter
 * must implement GestureCallback, because setAdapter casts it. For each position the adapter
 * reports a state, and updatePinnedHeader uses it to hide the header, pin it at the top, or push
 * it up as the first row's bottom passes under it. updatePinnedHeader also records footerTop, so
 * updateFooter can place the footer right below the header. This list measures and lays out both
 * pinned views itself and paints them in dispatchDraw after the rows.
 */
package com.allerex.hahapicture.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    private static final String TAG = PinnedHeaderListView.class
            .getSimpleName();

    /**
     * 固定的头部view
     */
    private View headerView;
    /**
     * 固定的底部view
     */
    private View footerView;

    /**
     * 头部的宽度
     */
    private int headerWidth = 0;
    /**
     * 头部的高度
     */
    private int headerHeight = 0;
    /**
     * 头部可见
     */
    private boolean headerVisible = true;
    /**
     * 底部宽度
     */
    private int footerWidth = 0;
    /**
     * 底部高度
     */
    private int footerHeight = 0;
    /**
     * 底部可见
     */
    private boolean footerVisible = true;

    /**
     * 底部顶部
     */
    private int footerTop = 0;

    /**
     * 适配器回调
     */
    private GestureCallback pinnedAdapter;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 更新固定的头
     */
    public void updatePinnedHeader(int position) {

        // Does nothing until setPinnedViews has supplied a header.
        if (headerView == null) {
            return;
        }
        // State 0 hides the header, 1 pins it at the top, and 2 slides it up with the first
        // visible row; any other value leaves the header and footerTop as they were.
        switch (pinnedAdapter.getItemState(position)) {
            case 0: {
                headerVisible = false;
                footerTop = 0;
                break;
            }

            case 1: {
                pinnedAdapter.onItemPressed(headerView, position, 0);
                headerVisible = true;
                headerView.layout(0, 0, headerWidth, headerHeight);
                // The footer is placed directly under the fully shown header.
                footerTop = headerHeight;
                break;
            }
            case 2: {
                pinnedAdapter.onItemPressed(headerView, position, 0);
                headerVisible = true;

                View firstView = getChildAt(0);
                if (firstView != null) {
                    int bottom = firstView.getBottom();
                    int viewHeight = headerView.getHeight();
                    int y;
                    int appliedTop = 0;
                    // Example: with a header 60 px tall and the first row's bottom at 40,
                    // appliedTop is -20, so the header moves up 20 px and footerTop becomes 40.
                    // Once the bottom is at 60 or more, the header rests at 0.
                    if (bottom < viewHeight) {
                        appliedTop = (bottom - viewHeight);
                    } else {
                        appliedTop = 0;
                    }
                    // The header is laid out again only when its offset changed; footerTop is
                    // updated in either case.
                    if (headerView.getTop() != appliedTop) {
                        y = appliedTop;
                        headerView.layout(0, y, headerWidth, y + headerHeight);
                        footerTop = y + headerHeight;
                    } else {
                        footerTop = appliedTop + headerHeight;
                    }
                }
            }
            default: {
                break;
            }
        }
    }

    public void setPinnedViews(View headerView, View footerView) {
        this.headerView = headerView;
        this.footerView = footerView;
        requestLayout();
    }

    /**
     * Only layout value 1 is handled: the footer is shown and placed at footerTop, as last set by
     * updatePinnedHeader or onLayout. Any other value leaves the footer unchanged.
     */
    public void updateFooter(int position) {
        if (this.footerView == null) {
            return;
        }
        switch (this.pinnedAdapter.getItemLayout(position)) {
            case 1:
                this.footerVisible = true;
                this.pinnedAdapter.onItemReleased(this.footerView, position, 0);
                this.footerView.layout(0, this.footerTop, this.footerWidth,
                        this.footerTop + this.footerHeight);
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so the pinned views paint over them.
        super.dispatchDraw(canvas);
        if ((this.headerView != null) && (this.headerVisible)) {
            drawChild(canvas, this.headerView, getDrawingTime());
        }
        if ((this.footerView != null) && (this.footerVisible)) {
            drawChild(canvas, this.footerView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each layout pass puts the header back at the top and the footer just below it;
        // updatePinnedHeader then moves them while scrolling.
        super.onLayout(changed, l, t, r, b);
        if (this.headerView != null) {
            headerView.layout(0, 0, this.headerWidth, this.headerHeight);
        }
        footerTop = this.headerHeight;
        if (this.footerView != null) {
            this.footerView.layout(0, this.footerTop, this.footerWidth,
                    this.footerTop + this.footerHeight);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pinned views are measured with the list's own specs, so headerWidth, headerHeight,
        // footerWidth and footerHeight are set before onLayout and the update methods use them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.headerView != null) {
            measureChild(this.headerView, widthMeasureSpec, heightMeasureSpec);
            this.headerWidth = this.headerView.getMeasuredWidth();
            this.headerHeight = this.headerView.getMeasuredHeight();
        }
        if (this.footerView != null) {
            measureChild(this.footerView, widthMeasureSpec, heightMeasureSpec);
            this.footerWidth = this.footerView.getMeasuredWidth();
            this.footerHeight = this.footerView.getMeasuredHeight();
        }
    }


    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that does not implement GestureCallback throws ClassCastException here, after
        // super.setAdapter has already taken it.
        pinnedAdapter = (GestureCallback) adapter;
    }
}
