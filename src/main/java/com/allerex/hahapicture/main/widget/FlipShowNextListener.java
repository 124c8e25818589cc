/*
 * Listener for FlipShowNextRunnable's slide: it shows the flipper's second child as the slide
 * starts and lays the content out with the open state recorded when it ends.
 */
package com.allerex.hahapicture.main.widget;

import android.view.View;
import android.view.animation.Animation;

class FlipShowNextListener implements Animation.AnimationListener {
	final FlipShowNextRunnable task;

	FlipShowNextListener(FlipShowNextRunnable task) {
		this.task = task;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Made visible at the start so the child is seen while it slides in.
		task.flipper.getChildAt(1).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		task.flipper.layoutContent();
		// 1 marks the opened state; FlipShowPrevListener sets 0 on closing.
		task.flipper.flipped = 1;
	}

}
