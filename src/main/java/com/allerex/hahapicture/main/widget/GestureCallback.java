/*
 * Callbacks a list host implements to react to item press and release and to give each position's
 * layout and one of the three states.
 */
package com.allerex.hahapicture.main.widget;

import android.view.View;

public interface GestureCallback {
    
    public static final int STATE_IDLE = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_DRAGGING = 2;

    public void onItemPressed(View item, int position, int resId);
    public void onItemReleased(View item, int position, int resId);
    
    public int getItemLayout(int position);
    public int getItemState(int position);
}
