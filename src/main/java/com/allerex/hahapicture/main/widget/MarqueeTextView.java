/*
 * Keeps a TextView's marquee scrolling by reporting it as focused at all times and by passing only
 * focus gains, for both view focus and window focus, on to TextView. Focus losses never reach the
 * base class, so the text keeps scrolling when another view or window takes focus.
 */
package com.allerex.hahapicture.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 跑马灯效果需要TextView获取焦点才能实现，
     * 所以让该TextView一直获取焦点。
     */
    @Override
    public boolean isFocused(){
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
        // 只在获得焦点时交给父类处理，失去焦点时忽略
        if (focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean focused)
    {
        // 只在获得窗口焦点时交给父类处理，这样TextView就不会在窗口失去焦点时停止滚动
        if (focused)
            super.onWindowFocusChanged(focused);
    }
}
