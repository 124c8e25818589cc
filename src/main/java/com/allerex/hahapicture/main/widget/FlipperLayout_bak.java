/*
 * The same two-child sliding layout, here with a 150dp strip and 800 ms animations. Open or closed
 * is kept in state as STATE_OPEN or STATE_CLOSED. flip() scrolls child 1 by a positive delta, so
 * its content moves left, and flipBack() returns the offset to 0. On ACTION_DOWN,
 * dispatchTouchEvent marks edge touches at either end depending on state; only a touch while open
 * arms a close on ACTION_UP. onLayout puts every child at the origin, so the slide lives only in
 * child 1's scroll offset.
 */
package com.allerex.hahapicture.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class FlipperLayout_bak extends ViewGroup {

	/**
	 * Closed state for this layout.
	 */
	public static final int STATE_CLOSED = 0;
	/**
	 * Open State for this layout.
	 */
	public static final int STATE_OPEN = 1;

	public static final int DIRECTION_NONE = 0;
	public static final int DIRECTION_RIGHT = 1;


    public static final int TOUCH_NONE=0;

    public static final int TOUCH_EDGE=1;

	private static final String TAG = FlipperLayout_bak.class.getSimpleName();

	/**
	 * Set to the target state when an animation starts, not when it ends.
	 */
	private int state = STATE_CLOSED;

	private  int scrolling = 0;

	private int edgeTouch = 0;

	private int pending = 0;
    private boolean needsReset = false;

	private Scroller scroller ;

	/**
	 *region width for touch sensitive
	 */
	private int edgeWidth;

    private VelocityTracker velocityTracker ;

	public FlipperLayout_bak(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		float touchArea = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150 , dm);
		this.edgeWidth = dm.widthPixels - (int) touchArea;
	}

	public FlipperLayout_bak(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		float touchArea = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150 , dm);
		this.edgeWidth = dm.widthPixels - (int) touchArea;
	}

	public FlipperLayout_bak(Context context) {
		super(context);
		scroller = new Scroller(context);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float touchArea = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150 , dm);
		this.edgeWidth = dm.widthPixels - (int) touchArea;


	}


	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	public void flip(){
		scrolling = (scroller.isFinished() ? 0 : 1);
		if (scrolling == 0) {

			state = STATE_OPEN;

			// For example, with width 1080, scrollX 0 and edgeWidth 630, the delta is 450, so the
			// scroll ends at 450 and the content sits 450 px to the left.
			scroller.startScroll(getChildAt(1).getScrollX(), 0, getWidth()
					- Math.abs(getChildAt(1).getScrollX()) - this.edgeWidth, 0,
					800); // ms

			invalidate();
		}
	}
	
	public void flipBack(){
		state = STATE_CLOSED;

		scroller.startScroll(getChildAt(1).getScrollX(), 0,
				-getChildAt(1).getScrollX(), 0, 800);

		invalidate();
	}
	
	public boolean isFinished(){
		return scroller.isFinished();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();

		if (scroller.computeScrollOffset()) {
			getChildAt(1).scrollTo(scroller.getCurrX(),
					scroller.getCurrY());
			postInvalidate();
		}
	}
	
	public int getFlipState(){
		return state;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		trackVelocity(event);
		boolean handled = false;
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			scrolling = (scroller.isFinished() ? 0 : 1);
            if(scrolling == 0){
                int tx =(int)event.getX();
                // With width 1080 and edgeWidth 630, this is a down at x >= 450 while closed, or a
                // down at x <= 630 while open.
                boolean needReset = tx >= getWidth() - edgeWidth && state == STATE_CLOSED && scrolling == 0 || (tx <= edgeWidth)&& state == STATE_OPEN && scrolling == 0;
				if(needReset){
					// Only the open case arms the close on up; the closed case only marks the
					// gesture as an edge touch.
					if (state == STATE_OPEN) {
						needsReset = true;
					}
					edgeTouch = TOUCH_EDGE;
				}else{
					needsReset = false;
					edgeTouch = TOUCH_NONE;
				}
			}else{
				return handled;
			}
			break;
		case MotionEvent.ACTION_UP:

			recycleVelocityTracker();

			if (needsReset) {
				needsReset = false;
				state = STATE_CLOSED;
				scroller.startScroll(getChildAt(1).getScrollX(), 0,
						-getChildAt(1).getScrollX(), 0, 800);
				invalidate();
			}

			break;
		case MotionEvent.ACTION_MOVE:
			velocityTracker.computeCurrentVelocity(1000,
					ViewConfiguration.getMaximumFlingVelocity());

			// Moves of an edge gesture left of edgeWidth are consumed before the children see
			// them.
			if (edgeTouch == TOUCH_EDGE && (int)event.getX() < edgeWidth) {
				return true;
			}
		}

		handled = super.dispatchTouchEvent(event);
		return handled;
	}

	/**
	 * No child is offset here, so a relayout does not undo the slide, which lives only in child
	 * 1's scroll offset.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			final int childHeight = child.getMeasuredHeight();
			final int childWidth = child.getMeasuredWidth();
			child.layout(0, 0, childWidth, childHeight);
		}
	}

	/**
	 * Every child is measured with the specs this view got, so each can take the full size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Take the full size offered by the parent.
		int childHeight = MeasureSpec.getSize(heightMeasureSpec);
		int childWidth = MeasureSpec.getSize(widthMeasureSpec);

		setMeasuredDimension(childWidth, childHeight);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
