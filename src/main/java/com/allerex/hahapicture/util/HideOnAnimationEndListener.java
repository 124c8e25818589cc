/*
 * Animation listener that makes its view INVISIBLE when the animation ends, so the view keeps its
 * layout space; start and repeat are ignored.
 */
package com.allerex.hahapicture.util;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {
	View view;

	public HideOnAnimationEndListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
