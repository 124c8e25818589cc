/*
 * Static helpers that animate views: a horizontal slide by a quarter of the screen width, and
 * several text reveals. The slide direction is toggled through the shared static isHidden flag.
 * Each text reveal makes a TextView visible, sets its text and starts an animation loaded from
 * resources; they differ only in the resource and the listener attached. Both slide methods reset
 * the view's AbsoluteLayout position before animating, so the view's parent must accept those
 * layout params. Because isHidden is a single static field, every view passed to toggleSlide
 * shares the same state.
 */
package com.allerex.hahapicture.util;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.allerex.hahapicture.R;

public class AnimationHelper {
	private static final String TAG = AnimationHelper.class.getSimpleName();

	/**
	 * True after slideOut and false after slideIn; toggleSlide reads it to choose the next
	 * direction.
	 */
	public static boolean isHidden = false;

	/**
	 * Places the view at x=0 and animates it in from a quarter of the screen width. For example, a
	 * 480 px screen starts it 120 px to the right and it settles at 0 over 500 ms; fill-after
	 * keeps the end position.
	 */
	public static void slideIn(int screenWidth, View view) {
		int fromXDelta = screenWidth / 4;
		view.setLayoutParams(new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, 0, 0));
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(
				fromXDelta, 0.0F, 0.0F, 0.0F);
		localTranslateAnimation.setDuration(500L);
		localTranslateAnimation.setFillAfter(true);
		view.setAnimation(localTranslateAnimation);
		localTranslateAnimation.start();
		isHidden = false;
	}

	public static void showText(Activity activity, TextView tv, String text) {
		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.hide_down);

		// need AnimationListener to handle visibility changed
		animation.setAnimationListener(new TextAnimationListener(activity, tv));
		tv.setAnimation(animation);
		tv.setVisibility(View.VISIBLE);
		tv.setText(text);
		animation.start();
	}

	/**
	 * Shows tv with the long animation and hides tv2 at once with GONE, so tv2 frees its layout
	 * space; the listener receives both views.
	 */
	public static void showTextAndHide(Activity activity,TextView tv, String text,TextView tv2) {
		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.hide_down_long_time);
		animation.setAnimationListener(new TextSwitchListener(activity, tv,tv2));
		tv.setAnimation(animation);
		tv.setVisibility(View.VISIBLE);
		tv.setText(text);
		tv2.setVisibility(View.GONE);
		animation.start();
	}

	/**
	 * Moves the view's layout to x = screenWidth/4 and animates from -screenWidth/4, so on screen
	 * it starts at 0 and glides right to the quarter offset, e.g. 120 px on a 480 px screen.
	 */
	public static void slideOut(int screenWidth, View view) {
		int toXDelta = screenWidth / 4;
		view.setLayoutParams(new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, toXDelta, 0));
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(
				-toXDelta, 0.0F, 0.0F, 0.0F);
		localTranslateAnimation.setDuration(500L);
		localTranslateAnimation.setFillAfter(true);
		view.setAnimation(localTranslateAnimation);
		localTranslateAnimation.start();
		isHidden = true;
	}

	public static void showTextLong(Activity activity, TextView tv, String text) {
		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.hide_down_long_time);

		// need AnimationListener to handle visibility changed
		animation.setAnimationListener(new TextAnimationListener(activity, tv));
		tv.setAnimation(animation);
		tv.setVisibility(View.VISIBLE);
		tv.setText(text);
		animation.start();
	}

	/**
	 * Unlike the show methods, fadeIn and fadeOut leave visibility and text alone; they only
	 * attach an end listener and run hide_up on tv.
	 */
	static void fadeIn(Context context, TextView tv) {
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.hide_up);
		animation.setAnimationListener(new HideOnEndListener(tv));
		tv.setAnimation(animation);
		animation.start();
	}
	static void fadeOut(Context context, TextView tv,TextView tv2) {
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.hide_up);
		animation.setAnimationListener(new SwapVisibilityListener(tv, tv2));
		tv.setAnimation(animation);
		animation.start();
	}
	
	public static void toggleSlide(int screenWidth, View view){
        if (!isHidden) { // 判断菜单是显示还是隐藏状态 
        	
			slideOut(screenWidth,view);
        	
        } else {

			slideIn(screenWidth,view);
        	
        }  
	}

	public static void showHintWithClick(Activity activity,TextView tv, String text) {
		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.hide_down_long_time);

		// need AnimationListener to handle visibility changed
		animation.setAnimationListener(new TextAnimationListener(activity, tv));
		tv.setAnimation(animation);
		tv.setVisibility(View.VISIBLE);
		tv.setText(Html.fromHtml(activity.getResources().getString(R.string.exchange_txt_hint)));
		tv.setOnClickListener(new OpenRandomClickListener(activity));
		animation.start();
	}
	public static void showPermanentToast(Activity activity, TextView tv, String text) {
		showTextNoListener(activity, tv, text);
	}

	public static void showTempToast(Activity activity, TextView tv, String text) {
		showText(activity, tv, text);
	}

	/**
	 * Same steps as showText but with the long animation and no listener, so nothing reacts when
	 * the animation ends; showPermanentToast uses this path while showTempToast uses showText.
	 */
	public static void showTextNoListener(Activity activity, TextView tv, String text) {
		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.hide_down_long_time);

		animation.setAnimationListener(null);
		tv.setAnimation(animation);
		tv.setVisibility(View.VISIBLE);
		tv.setText(text);
		animation.start();
	}

	public static void showTimeText(Activity activity,TextView emailversoinnote, String text) {
		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.hide_down_long_time);

		// need AnimationListener to handle visibility changed
		animation.setAnimationListener(new TextAnimationListener(activity, emailversoinnote));
		emailversoinnote.setAnimation(animation);
		emailversoinnote.setVisibility(View.VISIBLE);
		// text must parse as a long millisecond time; otherwise Long.valueOf throws
		// NumberFormatException before the animation starts.
		emailversoinnote.setText(TimeFormatter.formatTimeTravel(activity, Long.valueOf(text)));
		animation.start();
	}
}
