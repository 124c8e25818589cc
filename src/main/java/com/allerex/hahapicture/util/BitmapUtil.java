package com.allerex.hahapicture.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Decodes pictures from files and resources at a reduced size. The sampled decodes read the
 * bounds first and then decode with the largest power-of-two inSampleSize that keeps both sides
 * at least as large as the requested width and height; a width or height of 0 or less decodes
 * at full size. A picture that can't be decoded gives null.
 */
public class BitmapUtil {

	public static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int sampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return sampleSize;
		}
		int halfWidth = options.outWidth / 2;
		int halfHeight = options.outHeight / 2;
		while (halfWidth / sampleSize >= reqWidth && halfHeight / sampleSize >= reqHeight) {
			sampleSize *= 2;
		}
		return sampleSize;
	}

	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
		return decodeFile(path, reqWidth, reqHeight);
	}

	public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
		return decodeFile(path, reqWidth, reqHeight);
	}

	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		return decodeFile(path, reqWidth, reqHeight);
	}

	public static Bitmap decodeScaled(String path, int reqWidth, int reqHeight) {
		return decodeFile(path, reqWidth, reqHeight);
	}

	public static Bitmap decodeScaledFile(String path, int reqWidth, int reqHeight) {
		return decodeFile(path, reqWidth, reqHeight);
	}

	public static Bitmap decodeSizedBitmap(String path, int reqWidth, int reqHeight) {
		return decodeFile(path, reqWidth, reqHeight);
	}

	public static Bitmap decodeResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
		return decodeResource(res, resId, reqWidth, reqHeight);
	}

	public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {
		return decodeResource(res, resId, reqWidth, reqHeight);
	}

	public static Bitmap decodeScaledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
		return decodeResource(res, resId, reqWidth, reqHeight);
	}

	public static Bitmap decodeScaledResource(Resources res, int resId, int reqWidth, int reqHeight) {
		return decodeResource(res, resId, reqWidth, reqHeight);
	}

	/**
	 * Scales bitmap to targetWidth x targetHeight through matrix. filter smooths the scaling;
	 * recycle frees the source once a new bitmap has been made from it.
	 */
	public static Bitmap scaleBitmap(Matrix matrix, Bitmap bitmap, int targetWidth, int targetHeight,
			boolean filter, boolean recycle) {
		matrix.setScale((float) targetWidth / bitmap.getWidth(), (float) targetHeight / bitmap.getHeight());
		Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, filter);
		if (recycle && scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}
}
