/*
 * When the animation ends, hands both text views to AnimationHelper.fadeOut with the stored
 * activity as context; the constructor takes an Activity but keeps it only as a Context.
 */
package com.allerex.hahapicture.util;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.widget.TextView;

public class TextSwitchListener implements Animation.AnimationListener {

	Context context;
	TextView first;
	TextView second;

	public TextSwitchListener(Activity activity, TextView first,
			TextView second) {
		this.context = activity;
		this.first = first;
		this.second = second;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		AnimationHelper.fadeOut(context, first, second);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
