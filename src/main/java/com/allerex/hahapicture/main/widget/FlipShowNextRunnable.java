/*
 * Slides the flipper's second child in from the left, ending at its laid-out position, with
 * FlipShowNextListener handling the start and end.
 */
package com.allerex.hahapicture.main.widget;

import android.view.animation.TranslateAnimation;

class FlipShowNextRunnable implements Runnable {
	final FlipperLayout flipper;

	FlipShowNextRunnable(FlipperLayout layout) {
		flipper = layout;
	}

	public void run() {

		// For screenWidth 720 and edgeWidth 60 this gives -660, so the child moves from x offset
		// -660 back to 0.
		final float distance = -(this.flipper.screenWidth - this.flipper.edgeWidth);

		final TranslateAnimation anim = new TranslateAnimation(distance, 0.0F,
				0.0F, 0.0F);
		// maxVelocity is used directly as the duration in milliseconds.
		anim.setDuration(this.flipper.maxVelocity);
		anim.setAnimationListener(new FlipShowNextListener(this));
		this.flipper.getChildAt(1).startAnimation(anim);
	}
}
