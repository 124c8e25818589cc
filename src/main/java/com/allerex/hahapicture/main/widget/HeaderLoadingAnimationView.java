/*
 * A loading indicator made of two stacked ImageViews. Each gets an AnimationSet that fades from 0
 * to 1 and back over 600 ms each way while turning a full circle every 1200 ms, repeating without
 * end. start() runs the first set, hides the second image, resets frame to loading1 and posts a
 * HeaderStartRunnable to run 600 ms later. stop() drops that pending post and clears both
 * animations. nextFrame cycles the frame id, and setVisibility starts or stops the animation only
 * when the visibility really changes.
 */
package com.allerex.hahapicture.main.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.allerex.hahapicture.R;

public class HeaderLoadingAnimationView extends FrameLayout {

    ImageView firstImage;
    ImageView secondImage;

    /**
     * Drawable resource id of the current frame, advanced by nextFrame; 0 only when nextFrame
     * meets an id outside the four loading frames.
     */
    int frame = 0;

    AnimationSet secondSet;

    private AlphaAnimation secondAlpha;
    private AlphaAnimation firstAlpha;
    private RotateAnimation firstRotate;
    private RotateAnimation secondRotate;
    private AnimationSet alphaRotateSet;
    private Handler startHandler;

    public HeaderLoadingAnimationView(Context context) {
        super(context);
        initViews(context);
        initAnimations();
        // A view created visible starts animating at once, without any setVisibility call.
        if (getVisibility() == View.VISIBLE) {
            start();
        }
    }

    public HeaderLoadingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
        initAnimations();
        if (getVisibility() == View.VISIBLE) {
            start();
        }
    }

    public HeaderLoadingAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        initAnimations();
        if (getVisibility() == View.VISIBLE) {
            start();
        }
    }

    public void initAnimations() {
        // Reverse mode plays 0→1 in 600 ms and then 1→0, so one fade cycle takes 1200 ms, the same
        // as one turn of the rotation.
        firstAlpha = new AlphaAnimation(0, 1.0f);
        firstAlpha.setRepeatCount(Animation.INFINITE);
        firstAlpha.setDuration(600);
        firstAlpha.setRepeatMode(Animation.REVERSE);
        firstAlpha.setStartOffset(0);
        firstAlpha.setInterpolator(new LinearInterpolator());
        firstAlpha.setStartOffset(0);

        secondAlpha = new AlphaAnimation(0, 1.0f);
        secondAlpha.setRepeatCount(Animation.INFINITE);
        secondAlpha.setDuration(600);
        secondAlpha.setRepeatMode(Animation.REVERSE);
        secondAlpha.setStartOffset(0);
        secondAlpha.setInterpolator(new LinearInterpolator());

        // A full turn about the image's own centre (0.5, 0.5 relative to itself).
        firstRotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        firstRotate.setRepeatCount(Animation.INFINITE);
        firstRotate.setRepeatMode(Animation.RESTART);
        firstRotate.setInterpolator(new LinearInterpolator());
        firstRotate.setStartOffset(0);
        firstRotate.setDuration(1200);
        // The rotation's listener is handed this view so it can reach the images and the frame
        // state.
        firstRotate.setAnimationListener(new HeaderFirstFrameListener(this));

        secondRotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        secondRotate.setRepeatCount(Animation.INFINITE);
        secondRotate.setRepeatMode(Animation.RESTART);
        secondRotate.setStartOffset(0);
        secondRotate.setInterpolator(new LinearInterpolator());
        secondRotate.setDuration(1200);
        secondRotate.setAnimationListener(new HeaderSecondFrameListener(this));

        // false makes each animation in the set keep its own interpolator, repeat and duration
        // settings.
        alphaRotateSet = new AnimationSet(false);
        alphaRotateSet.addAnimation(firstAlpha);
        alphaRotateSet.addAnimation(firstRotate);

        secondSet = new AnimationSet(false);
        secondSet.addAnimation(secondAlpha);
        secondSet.addAnimation(secondRotate);
    }

    public void initViews(Context context) {
        // Both images start on loading1; the second one added is drawn above the first.
        firstImage = new ImageView(context);
        firstImage.setImageResource(R.drawable.loading1);

        secondImage = new ImageView(context);
        secondImage.setImageResource(R.drawable.loading1);

        addView(firstImage);
        addView(secondImage);
    }

    public void start() {
        // Stopping first clears any earlier pending runnable, so repeated start() calls do not
        // stack delayed tasks.
        stop();
        firstImage.startAnimation(alphaRotateSet);
        secondImage.setVisibility(View.GONE);
        frame = R.drawable.loading1;
        // The Handler binds to the looper of the thread that first calls start, so start needs a
        // looper thread. The task runs 600 ms later, once the first fade-in has finished.
        if (startHandler == null) {
            startHandler = new Handler();
        }
        startHandler.postDelayed(new HeaderStartRunnable(this), 600);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on this handler, not only the last
     * one.
     */
    public void stop() {
        if (startHandler != null) {
            startHandler.removeCallbacksAndMessages(null);
        }
        firstImage.clearAnimation();
        secondImage.clearAnimation();
    }

    /**
     * Steps loading1→2→3→4 and then back to 1; for example, from loading4 it returns loading1. Any
     * other current id returns 0 and stores it.
     */
    public int nextFrame() {
        int nextFrame = 0;
        switch (frame) {
            case R.drawable.loading1:
                nextFrame = R.drawable.loading2;
                break;
            case R.drawable.loading2:
                nextFrame = R.drawable.loading3;
                break;
            case R.drawable.loading3:
                nextFrame = R.drawable.loading4;
                break;
            case R.drawable.loading4:
                nextFrame = R.drawable.loading1;
        }
        frame = nextFrame;
        return frame;
    }

    @Override
    public void setVisibility(int visibility) {
        // Repeating the current value does nothing, so the animation is not restarted. start() or
        // stop() runs before super, so during it getVisibility() still reports the old value.
        if (getVisibility() != visibility) {
            if (visibility == View.VISIBLE) {
                start();
            } else {
                stop();
            }
            super.setVisibility(visibility);
        }
    }
}
