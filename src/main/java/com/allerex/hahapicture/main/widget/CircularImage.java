/*
 * Supplies MaskedImage with an oval mask and a background drawable that is set through
 * setDrawable. The drawable becomes the background when onMaskDrawn is called. It is applied again
 * on each touch-down when this view is registered as a touch listener.
 */
package com.allerex.hahapicture.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CircularImage extends MaskedImage implements View.OnTouchListener {
	
	private Drawable drawable = null;

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context) {
		super(context);
	}

	@Override
	public Bitmap createMask() {
		// Sized from the current width and height, so it needs a laid-out view;
		// Bitmap.createBitmap throws for a zero size.
		Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		float w = getWidth();
		float h = getHeight();
		// The oval fills the whole bounds, so it is a circle only for a square view; a 100 by 60
		// view gives an ellipse.
		RectF rect = new RectF(0, 0, w, h);
		canvas.drawOval(rect, paint);
		return mask;
	}

	public void setDrawable(Drawable bmp) {
		drawable = bmp;
	}

	@Override
	public void onMaskDrawn() {
		setBackgroundDrawable(drawable);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundDrawable(drawable);
			break;
		default:
			break;
		}
		// Returns false, so the touch is not consumed and normal handling continues.
		return false;
	}
}
