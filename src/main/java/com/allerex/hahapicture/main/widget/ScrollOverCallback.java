/*
 * Callbacks that decide, from the first visible item, whether over-scrolling and scrolling back
 * are allowed. They also decide whether a touch event, a touch in a given direction and a touch
 * release are intercepted.
 */
package com.allerex.hahapicture.main.widget;

import android.view.MotionEvent;

public interface ScrollOverCallback {

    public boolean canOverScroll(int firstVisibleItem);

    public boolean canOverScrollBack(int firstVisibleItem);

    public boolean onInterceptTouch(MotionEvent ev);

    public boolean onInterceptTouchAt(MotionEvent ev, int direction);

    public boolean onInterceptTouchUp(MotionEvent ev);
}
