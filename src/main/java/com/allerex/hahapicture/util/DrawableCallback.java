package com.allerex.hahapicture.util;

import android.graphics.drawable.Drawable;

/**
 * drawable is null when loading failed, which is what DrawableHandler sends for code 2.
 */
public interface DrawableCallback {
	/**
	 * 获取到图片的时候调用这个方法
	 * @param drawable 返回的drawable
	 * @param urlString 传入过来的图片链接，标识某张图片
	 */
	public void onLoaded(Drawable drawable,String urlString);
}
