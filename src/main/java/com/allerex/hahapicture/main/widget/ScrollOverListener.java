/*
 * Default ScrollOverCallback bound to a ScrollOverListView that refuses everything. Every method
 * returns false, so over-scrolling and scrolling back are never allowed and no touch event is
 * intercepted.
 */
package com.allerex.hahapicture.main.widget;

import android.view.MotionEvent;

class ScrollOverListener implements ScrollOverCallback {

    final ScrollOverListView listView;

    ScrollOverListener(ScrollOverListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean canOverScroll(int firstVisibleItem) {
        return false;
    }

    @Override
    public boolean canOverScrollBack(int firstVisibleItem) {
        return false;
    }

    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchAt(MotionEvent ev, int direction) {
        return false;
    }

    @Override
    public boolean onInterceptTouchUp(MotionEvent ev) {
        return false;
    }
}
