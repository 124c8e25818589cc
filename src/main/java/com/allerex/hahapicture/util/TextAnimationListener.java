/*
 * Chains a second effect after an animation: when it ends, the stored text view is passed with the
 * context to AnimationHelper.fadeIn, and start and repeat do nothing.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.TextView;

/** 文本的动画事件处理器 **/
public class TextAnimationListener implements Animation.AnimationListener {

	Context context;
	TextView textView;

	public TextAnimationListener(Context context, TextView textView) {
		this.context = context;
		this.textView = textView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		AnimationHelper.fadeIn(context, textView);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
