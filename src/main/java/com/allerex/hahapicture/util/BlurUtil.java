/*
 * Produces a blurred copy of a bitmap, plus helpers that render a view into a bitmap. blur runs
 * seven rounds of a running-sum box blur, each a horizontal pass followed by a vertical one, then
 * one three-tap pass per axis for the fractional part of the radius. Each pass writes its output
 * transposed, so calling it with width and height swapped both blurs the other axis and restores
 * the original layout.
 */
package com.allerex.hahapicture.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class BlurUtil {
	private static float radiusX = 10;
	private static float radiusY = 10;
	private static int iterations = 7;

	/**
	 * Limits value to [a, b]: a value below a gives a, and a value above b gives b.
	 */
	public static int clamp(int value, int a, int b) {
		int clip = value < a ? a : value;
		if (value >= a && clip > b) {
			clip = b;
		}
		return clip;
	}

	/**
	 * Measures with no size limits, lays the view out at its measured size, and returns the
	 * drawing cache the view keeps.
	 */
	public static Bitmap getViewBitmap(View view) {
		int specWidth = View.MeasureSpec.makeMeasureSpec(0 /* any */,
				View.MeasureSpec.UNSPECIFIED);
		int specHeight = View.MeasureSpec.makeMeasureSpec(0 /* any */,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(specWidth, specHeight);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	public static Bitmap drawViewToBitmap(View view, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	public static Drawable blur(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Two full-size buffers alternate as source and target; after each pair of passes the
		// result is back in pixels, in the row-major order setPixels expects.
		int pixels[] = new int[width * height];
		int pixels2[] = new int[width * height];

		Bitmap bitmap2 = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < iterations; i++) {
			boxBlurPass(pixels, pixels2, width, height, radiusX);
			boxBlurPass(pixels2, pixels, height, width, radiusY);
		}
		gaussianBlurPass(pixels, pixels2, width, height, radiusX);
		gaussianBlurPass(pixels2, pixels, height, width, radiusY);
		bitmap2.setPixels(pixels, 0, width, 0, 0, width, height);
		return new BitmapDrawable(bitmap2);
	}

	public static void boxBlurPass(int input[], int output[], int width,
			int height, float radius) {
		int widthMinus1 = width - 1;
		int r = (int) radius;
		int tableSize = 2 * r + 1;
		// Lookup from a channel sum to its average over the 2r+1 window; r=10 gives 21 slots per
		// value, and the largest sum, 255*21=5355, stays below 256*21.
		int divide[] = new int[256 * tableSize];

		for (int i = 0; i < 256 * tableSize; i++)
			divide[i] = i / tableSize;

		int inIndex = 0;

		for (int y = 0; y < height; y++) {
			int outIndex = y;
			int ta = 0, tr = 0, tg = 0, tb = 0;

			// Seeds the window sums for x=0; indices below 0 clamp to the first pixel, so the edge
			// pixel is counted r+1 times.
			for (int i = -r; i <= r; i++) {
				int rgb = input[inIndex + clamp(i, 0, width - 1)];
				ta += (rgb >> 24) & 0xff;
				tr += (rgb >> 16) & 0xff;
				tg += (rgb >> 8) & 0xff;
				tb += rgb & 0xff;
			}

			for (int x = 0; x < width; x++) {
				output[outIndex] = (divide[ta] << 24) | (divide[tr] << 16)
						| (divide[tg] << 8) | divide[tb];

				// Slides the window one step: adds the pixel entering at x+r+1 and removes the one
				// at x-r, both clamped to the row.
				int i1 = x + r + 1;
				if (i1 > widthMinus1)
					i1 = widthMinus1;
				int i2 = x - r;
				if (i2 < 0)
					i2 = 0;
				int rgb1 = input[inIndex + i1];
				int rgb2 = input[inIndex + i2];

				ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
				tr += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
				tg += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
				tb += (rgb1 & 0xff) - (rgb2 & 0xff);
				// Advancing by height writes column x of this row into row x of the output, which
				// transposes the image.
				outIndex += height;
			}
			inIndex += width;
		}
	}

	public static void gaussianBlurPass(int input[], int output[], int width,
			int height, float radius) {
		// f is the fractional part of the radius. With radius 10, f is 0 and k is 1, so this pass
		// only copies and transposes; with f=0.5, the center pixel plus half its two neighbours is
		// scaled by k=0.5.
		float f = radius - (int) radius;
		float k = 1 / (1 + 2 * f);
		int inIndex = 0;

		for (int y = 0; y < height; y++) {
			int outIndex = y;
			// The first and last pixels of each row are copied unchanged because each lacks one
			// neighbour.
			output[outIndex] = input[inIndex];
			outIndex += height;
			for (int x = 1; x < width - 1; x++) {
				int i = inIndex + x;
				int rgb1 = input[i - 1];
				int rgb2 = input[i];
				int rgb3 = input[i + 1];
				int a1 = (rgb1 >> 24) & 0xff;
				int r1 = (rgb1 >> 16) & 0xff;
				int g1 = (rgb1 >> 8) & 0xff;
				int b1 = rgb1 & 0xff;
				int a2 = (rgb2 >> 24) & 0xff;
				int r2 = (rgb2 >> 16) & 0xff;
				int g2 = (rgb2 >> 8) & 0xff;
				int b2 = rgb2 & 0xff;
				int a3 = (rgb3 >> 24) & 0xff;
				int r3 = (rgb3 >> 16) & 0xff;
				int g3 = (rgb3 >> 8) & 0xff;
				int b3 = rgb3 & 0xff;
				a1 = a2 + (int) ((a1 + a3) * f);
				r1 = r2 + (int) ((r1 + r3) * f);
				g1 = g2 + (int) ((g1 + g3) * f);
				b1 = b2 + (int) ((b1 + b3) * f);
				a1 = (int) (a1 * k);
				r1 = (int) (r1 * k);
				g1 = (int) (g1 * k);
				b1 = (int) (b1 * k);

				output[outIndex] = (a1 << 24) | (r1 << 16) | (g1 << 8) | b1;
				outIndex += height;
			}
			output[outIndex] = input[inIndex + width - 1];
			inIndex += width;
		}
	}
}
