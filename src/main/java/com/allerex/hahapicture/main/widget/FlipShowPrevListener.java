package com.allerex.hahapicture.main.widget;

import android.view.View;
import android.view.animation.Animation;

class FlipShowPrevListener implements Animation.AnimationListener {
	final FlipShowPrevRunnable task;

	FlipShowPrevListener(FlipShowPrevRunnable task) {
		this.task = task;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hidden at the end; the translation does not move the view, so it would otherwise
		// reappear in place. flipped records the closed state.
		task.flipper.getChildAt(1).setVisibility(View.GONE);
		task.flipper.flipped = 0;
	}

}
