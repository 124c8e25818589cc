package com.allerex.hahapicture;

/**
 * Attribute arrays of the app's views that read them through this class rather than R.styleable.
 */
public final class Styleables {

	/** ScrollTextViewLayout: index 0 is the scroll delay in ms (attr scrollDuration). */
	public static final int[] SCROLL_TEXT_VIEW_LAYOUT = R.styleable.ScrollTextViewLayout;
}
