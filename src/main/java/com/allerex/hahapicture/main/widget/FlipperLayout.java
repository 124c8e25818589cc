/*
 * A ViewGroup with two children that slides the second child sideways over the first. flip() and
 * flipBack() start a 500 ms Scroller animation, and computeScroll applies each step to child 1's
 * scroll offset, so its content moves while its bounds stay put. The int flipped (1 open, 0
 * closed) is set when an animation starts; onLayout and the touch handling read it.
 * dispatchTouchEvent records velocity, arms a close on ACTION_DOWN in the right-hand strip while
 * open, and runs that close on ACTION_UP. Every method that calls getChildAt(1) needs at least two
 * children.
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
import android.widget.FrameLayout;
import android.widget.Scroller;

public class FlipperLayout extends ViewGroup {


	/**
	 * Closed state for this FlipperLayout.
	 */
	public static final int STATE_CLOSED = 0;
	/**
	 * Open State for this FlipperLayout.
	 */
	public static final int STATE_OPEN = 1;

	public static final int DIRECTION_NONE = 0;
	public static final int DIRECTION_RIGHT = 1;

	/**
	 * No touch detected
	 */
    public static final int TOUCH_NONE = 0;
	/**
     * touch occurred in the sliding region
	 */
    public static final int TOUCH_EDGE = 1;

	private static final String TAG = FlipperLayout.class.getSimpleName();

    /**
     * 1 from the moment flip() starts its scroll, 0 after flipBack() or a close armed by touch;
     * getFlipState returns it as is.
     */
    int flipped = 0;

    /**
     * 1 while the scroller is still running; refreshed at the start of flip() and on each
     * ACTION_DOWN.
     */
    private int scrolling = 0;
    /**
     * TOUCH_EDGE when the current gesture began in the right-hand strip while open; ACTION_MOVE
     * events inside that strip are then kept from the children.
     */
    private int edgeTouch = 0;
    private int pending = 0;

    /**
     * Set on such a down so the matching ACTION_UP animates child 1 back to scroll offset 0.
     */
    private boolean needsReset = false;
    /**
     * Screen width minus 200dp in pixels; for example, 1080 - 600 = 480 at density 3, so the strip
     * starts at x = 600 on a full-width view.
     */
    int edgeWidth;
    int screenWidth = 0;
    int maxVelocity = 1000;

    private Scroller scroller;

    private VelocityTracker velocityTracker;

    /**
     * Posted to this view's message queue by postOpen and postClose.
     */
    Runnable openTask = new FlipShowNextRunnable(this);
    Runnable closeTask = new FlipShowPrevRunnable(this);

	public FlipperLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public FlipperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FlipperLayout(Context context) {
		super(context);
		init(context);
	}


    private void init(Context context){

        this.scroller = new Scroller(context);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        this.screenWidth = dm.widthPixels;

        float touchArea = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200 , dm);

        this.edgeWidth = screenWidth - (int) touchArea;

    }


	/**
	 * Obtains one pooled tracker per gesture on first use; recycleVelocityTracker releases it on
	 * ACTION_UP.
	 */
	private void trackVelocity(MotionEvent event) {
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}

		this.velocityTracker.addMovement(event);
	}

	private void recycleVelocityTracker() {
		if (this.velocityTracker != null) {
			this.velocityTracker.recycle();
			this.velocityTracker = null;
		}
	}

	public void flip(){
		// A flip requested while an animation is still running is ignored.
		this.scrolling = (this.scroller.isFinished() ? 0 : 1);
		if (this.scrolling == 0) {
			flipped = 1;

            View rightChild = getChildAt(1);
            int startLen = rightChild.getScrollX();
            // The delta always lands on -(width - edgeWidth). For example, with width 1080 and
            // edgeWidth 480, a start of 0 gives -600, and a start of -100 gives -500, which also
            // ends at -600. A negative scrollX moves the content to the right.
            int endLen = -(getWidth() - Math.abs(rightChild.getScrollX()) - this.edgeWidth);

            this.scroller.startScroll(startLen, 0, endLen, 0,
				500); // ms

			invalidate();
		}
	}

    /**
     * Rebuilds the view's params as FrameLayout params: the left margin becomes offset and the
     * right margin becomes the old width plus offset. The view must already have layout params.
     */
    public void setChildOffset(View view,int offset){

        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view
                .getLayoutParams());

        margin.setMargins(offset, margin.topMargin, margin.width + offset,
                margin.bottomMargin);
        view.setLayoutParams(new FrameLayout.LayoutParams(margin));

    }

    /**
     * Animates child 1 from its current scroll offset back to 0. Unlike flip(), it does not check
     * for a running animation, so a call in mid-flight restarts from the current position.
     */
    public void flipBack(){
		flipped = 0;

		this.scroller.startScroll(getChildAt(1).getScrollX(), 0,
				-getChildAt(1).getScrollX(), 0, 500);

		invalidate();
	}

	public boolean isFinished(){
		return this.scroller.isFinished();
	}

	/**
	 * Runs during drawing. Each pass moves child 1 to the scroller's current position, and
	 * postInvalidate asks for the next frame until computeScrollOffset reports the end.
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();

		if (this.scroller.computeScrollOffset()) {
			getChildAt(1).scrollTo(this.scroller.getCurrX(),
					this.scroller.getCurrY());
			postInvalidate();
		}
	}

	public int getFlipState(){
		return flipped;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		this.trackVelocity(event);
		boolean handled = false;
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			this.scrolling = (this.scroller.isFinished() ? 0 : 1);
            if(this.scrolling == 0){
                int tx =(int)event.getX();
                // For example, with width 1080 and edgeWidth 480, a down at x >= 600 while flipped
                // is 1 arms the close.
                boolean needReset = tx >= getWidth() - this.edgeWidth && flipped == 1 && this.scrolling == 0;
                if(needReset){
                    if (flipped == 1) {
                        needsReset = true;
                    }
                    edgeTouch = 1;
                }else{
                    needsReset = false;
                    edgeTouch = 0;
                }
			}else{
				// A down that arrives while an animation runs returns false without reaching the
				// children, so this view gets no more events for that gesture.
				return handled;
			}
			break;
		case MotionEvent.ACTION_UP:

			this.recycleVelocityTracker();

			// The same close animation as flipBack(), started when the finger lifts after an armed
			// down.
			if (needsReset) {
				needsReset = false;
				flipped = 0;
				scroller.startScroll(getChildAt(1).getScrollX(), 0,
						-getChildAt(1).getScrollX(), 0, 500);
				invalidate();
			}

			break;
		case MotionEvent.ACTION_MOVE:
			velocityTracker.computeCurrentVelocity(1000,
					ViewConfiguration.getMaximumFlingVelocity());

            int w = getWidth();
			// Returning true consumes the move, so the children do not see drags inside the strip.
			if (edgeTouch == TOUCH_EDGE && (int)event.getX() >= w - edgeWidth) {
				return true;
			}
		}

		// Every other event, and moves outside the strip, goes to the children as usual.
		handled = super.dispatchTouchEvent(event);
		return handled;
	}


   /**
    * Defers openTask to a later pass of the UI message queue.
    */
   public void postOpen(){
       post(this.openTask);
   }

    public void postClose(){
        post(this.closeTask);
    }



    /**
     * Makes child 1 visible and places it at the origin with its measured size, ignoring the
     * offset that onLayout would give it.
     */
    protected void layoutContent(){
        View rightChild=getChildAt(1);
        rightChild.setVisibility(View.VISIBLE);
        int hei= rightChild.getMeasuredHeight();
        rightChild.layout(0,0,rightChild.getMeasuredWidth(),hei);
    }


    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			final int childHeight = child.getMeasuredHeight();
			final int childWidth = child.getMeasuredWidth();
			if (i == 1) {
				// Child 1 starts shifted left by screenWidth - edgeWidth, i.e. 200dp in pixels;
				// for example, -600. While open it keeps the place that the flip gave it.
				int left = flipped == 0 ? -(screenWidth - edgeWidth) : child.getLeft();
				child.layout(left, 0, left + childWidth, childHeight);
			} else {
				// All other children fill from the top-left at their measured size.
				child.layout(0, 0, childWidth, childHeight);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Take the full size offered by the parent.
		int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);


       setMeasuredDimension(maxWidth, maxHeight);
		// Each child gets the same specs this view received, so each can be as large as the parent
		// allows.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
