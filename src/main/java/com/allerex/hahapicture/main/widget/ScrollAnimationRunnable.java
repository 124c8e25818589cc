/*
 * Starts the slide-up that hides a lone message. ClearMessageListener then decides, at the end,
 * whether to clear the list.
 */
package com.allerex.hahapicture.main.widget;

import android.view.animation.TranslateAnimation;

class ScrollAnimationRunnable implements Runnable {
	
	final ScrollTextViewLayout layout;

	ScrollAnimationRunnable(ScrollTextViewLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		// Only a list of exactly one message is animated. With titleHeight 48 the layout moves up
		// 48 px over 4000 ms.
		if (layout.messages.size() == 1) {
			int distance = layout.titleHeight*-1;
			TranslateAnimation translateAnim = new TranslateAnimation(0, 0, 0, distance);
			translateAnim.setDuration(4000);
			translateAnim.setAnimationListener(new ClearMessageListener(this));
			layout.startAnimation(translateAnim);
		}
	}

}
