package com.allerex.hahapicture.main.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allerex.hahapicture.Styleables;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Single-line message ticker. The first child is the title view, and each message is a map with
 * "title" and "msg" keys.
 */
public class ScrollTextViewLayout extends LinearLayout {

	int duration;
	int titleHeight;
	TextView titleView;
	/**
	 * Each instance keeps its own list; the listener classes reach it through their layout.
	 */
	ArrayList messages;
	int currentIndex;

	Handler handler = new ScrollTextHandler(this);
	Runnable scrollRunnable = new ScrollDownTask(this);
	Runnable resetRunnable = new ScrollUpTask(this);
	Runnable hideRunnable = new ScrollAnimationRunnable(this);

	public ScrollTextViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The first styled attribute is the delay in ms before each scroll step, defaulting to
		// 500.
		duration = context.obtainStyledAttributes(attrs, Styleables.SCROLL_TEXT_VIEW_LAYOUT)
				.getInteger(0, 500);
		messages = new ArrayList<HashMap>();
		currentIndex = 0;
	}
	
	public ArrayList getMessages(){
		return messages;
	}

	/**
	 * The list must hold at least one entry, or get(0) throws. Two or more entries start scrolling
	 * instead of setting the text, in place of a scroll already running.
	 */
	public void showMessage(int index) {
		if (messages.size() < 2) {
			HashMap map = (HashMap)messages.get(0);
			String msg = (String)map.get("msg");
			titleView.setText((CharSequence)map.get("title"));
			// a single "jjmessage" entry is hidden after a delay
			if ("jjmessage".equals(msg)){
				scheduleHide();
			}
		} else {
			stopScroll();
			handler.postDelayed(scrollRunnable, duration);
		}
	}

	/**
	 * Same rule as showMessage: an empty list throws, and two or more start the scroll after
	 * duration ms, in place of a scroll already running.
	 */
	public void setMessages(ArrayList msgs) {
		messages = msgs;
		if (messages.size() < 2) {
			HashMap map = (HashMap)messages.get(0);
			titleView.setText((CharSequence)map.get("title"));
		} else {
			stopScroll();
			handler.postDelayed(scrollRunnable, duration);
		}
	}
	
	public int getMessageCount(){
		return messages.size();
	}
	
	public void setDuration(int duration){
		this.duration = duration;
	}

	public void replaceMessages(ArrayList msgs) {
		// The index is set from the new list before it replaces the old one, pointing at its last
		// entry, e.g. size 4 gives 3.
		setCurrentIndex(msgs.size()-1);
		messages = msgs;
		if (messages.size() < 2) {
			HashMap map = (HashMap)messages.get(0);
			titleView.setText((CharSequence)map.get("title"));
		} else {
			stopScroll();
			handler.postDelayed(scrollRunnable, duration);
		}
	}

	public void clearMessages() {
		stopScroll();
		messages.clear();
		currentIndex = 0;
		titleView.setVisibility(View.GONE);
	}

	/**
	 * Ends the running scroll: the animation in flight, without the step that its end would take
	 * on a list that may have changed, and the steps already posted.
	 */
	private void stopScroll() {
		if (getAnimation() != null) {
			getAnimation().setAnimationListener(null);
		}
		clearAnimation();
		handler.removeCallbacks(scrollRunnable);
		handler.removeCallbacks(resetRunnable);
	}

	public void setCurrentIndex(int index) {
		currentIndex = index;
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * Only an index above 1 is stepped back, so currentIndex 3 gives 2 while 1 and 0 both give 0.
	 */
	public int getPreviousIndex() {
		if (messages.size() > 1 && (currentIndex-1) > 0){
			return currentIndex-1;
		}else{
			return 0;
		}
	}

	protected void startScroll() {
		post(scrollRunnable);
	}

	protected void startReset() {
		post(resetRunnable);
	}
	
	@Override
	public Handler getHandler(){
		return handler;
	}
	
	public void scheduleHide(){
		handler.postDelayed(hideRunnable, 3000);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		// The title view is bound only after inflation, so the setters that write text need
		// inflation finished first.
		titleView = (TextView) getChildAt(0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Cached on every layout pass; ScrollAnimationRunnable slides up by its negative.
		titleHeight = titleView.getHeight();
	}
}
