package com.allerex.hahapicture.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Avatar view: the picture cut to the oval of CircularImage, with a ring of the border colour
 * around it once one is set.
 */
public class RoundedImageView extends CircularImage {

	private Paint borderPaint;

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context) {
		super(context);
	}

	public void setBorderColor(int color) {
		if (borderPaint == null) {
			borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		}
		borderPaint.setColor(color);
		invalidate();
	}

	/**
	 * Same as setBorderColor: PersonCenterAdapter2 calls this where PersonCenterAdapter calls
	 * setBorderColor(-1).
	 */
	public void setShapeType(int color) {
		setBorderColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (borderPaint != null && getDrawable() != null) {
			float inset = borderPaint.getStrokeWidth() / 2;
			canvas.drawOval(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), borderPaint);
		}
	}
}
