/*
 * Removes a text view from the layout once its animation ends, using GONE so it no longer takes
 * space; start and repeat events are ignored.
 */
package com.allerex.hahapicture.util;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

public class HideOnEndListener implements Animation.AnimationListener {

	TextView textView;

	public HideOnEndListener(TextView textView) {
		this.textView = textView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 隐藏文本视图
		textView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
