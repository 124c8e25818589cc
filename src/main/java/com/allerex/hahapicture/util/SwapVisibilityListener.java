/*
 * When the animation ends, removes one text view from the layout and makes another visible in its
 * place; start and repeat events are ignored.
 */
package com.allerex.hahapicture.util;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

public class SwapVisibilityListener implements Animation.AnimationListener {

	TextView hideView;
	TextView showView;

	public SwapVisibilityListener(TextView hideView, TextView showView) {
		this.hideView = hideView;
		this.showView = showView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 隐藏一个文本视图，显示另一个
		hideView.setVisibility(View.GONE);
		showView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
