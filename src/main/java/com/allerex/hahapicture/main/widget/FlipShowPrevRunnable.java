/*
 * Slides the flipper's second child out to the left, the reverse of FlipShowNextRunnable, with
 * FlipShowPrevListener hiding it at the end.
 */
package com.allerex.hahapicture.main.widget;

import android.view.animation.TranslateAnimation;

class FlipShowPrevRunnable implements Runnable {

	final FlipperLayout flipper;

	FlipShowPrevRunnable(FlipperLayout layout) {
		flipper = layout;
	}

	public void run() {
		float distance = -(this.flipper.screenWidth - this.flipper.edgeWidth);
		// With screenWidth 720 and edgeWidth 60 the child moves from offset 0 to -660.
		final TranslateAnimation anim = new TranslateAnimation(0.0F, distance,
				0.0F, 0.0F);
		anim.setDuration(this.flipper.maxVelocity);
		anim.setAnimationListener(new FlipShowPrevListener(this));
		this.flipper.getChildAt(1).startAnimation(anim);
	}

}
