package com.allerex.hahapicture.main.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that offers its touches to a ScrollOverCallback first: every down, move and up, a drag
 * down while the list is at its top (canOverScroll) and a drag up (canOverScrollBack). A callback
 * that returns true takes the event from the list.
 */
public class ScrollOverListView extends ListView {

    private ScrollOverCallback callback = new ScrollOverListener(this);
    private int lastY;
    /** Set once the callback has taken a move of this gesture; the list then got a cancel. */
    private boolean intercepted;

    public ScrollOverListView(Context context) {
        super(context);
    }

    public void setScrollOverCallback(ScrollOverCallback callback) {
        this.callback = callback;
    }

    /** Every gesture passes here, also one whose down a row takes: its moves are measured from its own down. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            lastY = (int) ev.getRawY();
            intercepted = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (callback.onInterceptTouch(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                int dy = y - lastY;
                lastY = y;
                if (callback.onInterceptTouchAt(ev, dy)
                        || (dy > 0 && isAtTop() && callback.canOverScroll(getFirstVisiblePosition()))
                        || (dy < 0 && callback.canOverScrollBack(getFirstVisiblePosition()))) {
                    if (!intercepted) {
                        // The list stops tracking this gesture, so no row gets a press or a long press.
                        intercepted = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (callback.onInterceptTouchUp(ev)) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }
}
